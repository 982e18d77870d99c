package sysatec.vigovideostatus.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sysatec.vigovideostatus.videostatus.netutils.RetrofitClient;

/**
 * The start command's driver (start.sh): does the host's part that Robolectric leaves out, and no
 * more. It installs the manifest's content providers, points the app at the backend given in
 * backend.url, starts the LAUNCHER activity, taps the views named in taps (as a user would, each
 * activity that a tap starts being started in turn), and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        RetrofitClient.BASE_URL = System.getProperty("backend.url", RetrofitClient.BASE_URL);

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> tap " + tap);
            activity.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? show(activity) : launch(next);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return show(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * Runs the main looper until the screen has not changed for a second (at most ten), then
     * prints it.
     */
    private Activity show(Activity activity) throws InterruptedException {
        String screen = "";
        long stable = System.currentTimeMillis(), end = stable + 10000;
        while (System.currentTimeMillis() - stable < 1000 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder now = new StringBuilder();
            dump(activity.getWindow().getDecorView(), now);
            if (!now.toString().equals(screen)) {
                screen = now.toString();
                stable = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + screen);
        return activity;
    }

    private void dump(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
