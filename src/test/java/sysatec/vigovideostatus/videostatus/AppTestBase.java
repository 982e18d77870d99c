package sysatec.vigovideostatus.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sysatec.vigovideostatus.videostatus.netutils.RetrofitClient;

/**
 * Starts a MockWebServer on 127.0.0.1 for the app's requests and does the host's part: Picasso's
 * provider, which Android would create at start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = reply(request);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        RetrofitClient.BASE_URL = server.url("/").toString();
        Robolectric.setupContentProvider(PicassoProvider.class, "sysatec.vigovideostatus.videostatus.com.squareup.picasso");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The body for a request, or null for 404.
     */
    protected String reply(RecordedRequest request) {
        return null;
    }

    /**
     * Runs the main looper until done holds, for at most five seconds.
     */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A page of the video list as the backend sends it: ids from first to first + count - 1.
     */
    protected String videos(int success, int page, int limit, int total, int first, int count) {
        StringBuilder data = new StringBuilder();
        for (int id = first; id < first + count; id++) {
            if (data.length() > 0) {
                data.append(',');
            }
            data.append("{\"id\":\"").append(id).append("\",\"name\":\"Video ").append(id)
                    .append("\",\"imgurl\":\"").append(server.url("/media/v" + id + ".png"))
                    .append("\",\"videourl\":\"").append(server.url("/media/v" + id + ".mp4"))
                    .append("\",\"tag\":\"love\",\"downloads\":\"1\",\"view\":\"2\",\"share\":\"3\",\"status\":\"1\",\"datetime\":\"2026-01-01 10:00:00\"}");
        }
        return "{\"success\":" + success + ",\"page\":\"" + page + "\",\"limit\":\"" + limit + "\",\"total_rec\":\"" + total
                + "\",\"data\":[" + data + "]}";
    }
}
