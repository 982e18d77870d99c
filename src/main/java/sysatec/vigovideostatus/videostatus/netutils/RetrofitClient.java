package sysatec.vigovideostatus.videostatus.netutils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * The one Retrofit instance. Its callbacks run on the main thread, since every caller touches
 * views in them.
 */
public class RetrofitClient {
    /**
     * The backend's address: the system property backend.url, else the backend on this machine.
     */
    public static String BASE_URL = System.getProperty("backend.url", "http://127.0.0.1:8089/");
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
