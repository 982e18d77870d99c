/*
 * Clicks each of the start screen's four buttons and checks which activity each one starts and
 * with what extra.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestBase {

    @Test
    public void opensEachDestination() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // getNextStartedActivity also removes the intent it returns, so each check must follow its
        // own click in order.
        activity.findViewById(R.id.btn_browse).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_guide).performClick();
        assertEquals(DetailListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_downloads).performClick();
        Intent downloads = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadedListActivity.class.getName(), downloads.getComponent().getClassName());
        // Downloads sends the extra from with the value 1, and favourites sends it with 2.
        assertEquals("1", downloads.getStringExtra("from"));
        activity.findViewById(R.id.btn_favorites).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
    }
}
