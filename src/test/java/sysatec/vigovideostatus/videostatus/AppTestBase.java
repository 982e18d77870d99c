package sysatec.vigovideostatus.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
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
 * Answers the app's requests from a MockWebServer on 127.0.0.1, and does the host's part that
 * Robolectric leaves out: Picasso's provider, which Android creates at start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        SERVER_LOG.setLevel(Level.WARNING);
    }

    protected MockWebServer server;
    /**
     * The server's root URL. Replies are built from it, not from server.url(), which takes the
     * server's lock: shutdown() holds it while waiting for the replies under way.
     */
    private String root;
    /**
     * The API requests received so far.
     */
    protected final List<HttpUrl> requests = Collections.synchronizedList(new ArrayList<HttpUrl>());

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                if (url.encodedPath().equals("/api")) {
                    requests.add(url);
                }
                MockResponse response = reply(url);
                return response == null ? new MockResponse().setResponseCode(404) : response;
            }
        });
        server.start();
        root = server.url("/").toString();
        RetrofitClient.BASE_URL = root;
        Robolectric.setupContentProvider(PicassoProvider.class, "sysatec.vigovideostatus.videostatus.com.squareup.picasso");
        // Each test has its own external storage, as a new process would: FileProvider must not
        // keep the last test's paths.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The reply to a request, or null for 404.
     */
    protected MockResponse reply(HttpUrl url) {
        return null;
    }

    /**
     * The requests received so far with this action, each as its query string.
     */
    protected List<String> requests(String action) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (HttpUrl url : requests) {
                if (action.equals(url.queryParameter("action"))) {
                    found.add(url.encodedQuery());
                }
            }
        }
        return found;
    }

    /**
     * Runs the main looper until done holds, for at most five seconds.
     */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
     * Lets the main looper and the network run for a while, for checks that nothing more happens.
     */
    protected static void settle() {
        final long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    protected static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    /**
     * A page of videos as the backend sends it, with ids from first to first + count - 1.
     */
    protected String videos(int success, int page, int limit, int total, int first, int count) {
        StringBuilder data = new StringBuilder();
        for (int id = first; id < first + count; id++) {
            data.append(data.length() > 0 ? "," : "").append("{\"id\":\"").append(id)
                    .append("\",\"name\":\"Video ").append(id)
                    .append("\",\"imgurl\":\"").append(root + "media/v" + id + ".png")
                    .append("\",\"videourl\":\"").append(root + "media/v" + id + ".mp4")
                    .append("\",\"tag\":\"love\",\"downloads\":\"1\",\"view\":\"2\",\"share\":\"3\",\"status\":\"1\",")
                    .append("\"datetime\":\"2026-01-01 10:00:00\"}");
        }
        return "{\"success\":" + success + ",\"page\":\"" + page + "\",\"limit\":\"" + limit + "\",\"total_rec\":\""
                + total + "\",\"data\":[" + data + "]}";
    }

    /**
     * The categories ("category") or artists ("artist") list, ids 1 to count.
     */
    protected String groups(String prefix, int count) {
        StringBuilder data = new StringBuilder();
        for (int id = 1; id <= count; id++) {
            data.append(data.length() > 0 ? "," : "").append("{\"").append(prefix).append("_id\":").append(id)
                    .append(",\"").append(prefix).append("_name\":\"").append(prefix).append(' ').append(id)
                    .append("\",\"").append(prefix).append("_image\":\"").append(root + "media/g.png")
                    .append("\",\"").append(prefix).append("_order\":\"").append(id)
                    .append("\",\"").append(prefix).append("_status\":\"1\"}");
        }
        return "{\"success\":1,\"page\":\"1\",\"limit\":\"" + count + "\",\"total_rec\":\"" + count + "\",\"data\":[" + data + "]}";
    }
}
