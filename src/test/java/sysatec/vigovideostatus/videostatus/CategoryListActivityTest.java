/*
 * Tests CategoryListActivity against a mock backend. By default the backend holds 15 videos,
 * served 10 per page. The tests cover the category or artist request the activity builds, paging
 * as the grid scrolls, refresh, the Up button, and empty, failed and malformed replies. The
 * volatile list field lets a test swap in a fixed reply, which the server thread then reads.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * One category's or artist's videos.
 */
public class CategoryListActivityTest extends AppTestBase {
    /**
     * The reply to every list request; replaced by each test.
     */
    private volatile String list;

    @Override
    protected MockResponse reply(HttpUrl url) {
        // Only statuslist requests get a reply. Every other action gets 404.
        if (!"statuslist".equals(url.queryParameter("action"))) {
            return null;
        }
        int page = Integer.parseInt(url.queryParameter("page"));
        // The default reply always serves 15 records. Page 1 gives ids 1 to 10, since first =
        // (1-1)*10+1 = 1 and count is 10. Page 2 gives ids 11 to 15, since first = 11 and count is
        // 5.
        return json(list != null ? list : videos(1, page, 10, 15, (page - 1) * 10 + 1, page == 1 ? 10 : 5));
    }

    /**
     * Opens the list for id "7" titled "Love". With a null type, the extra is left out entirely.
     */
    private CategoryListActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("catid", "7").putExtra("catname", "Love");
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitledPagedListAndUpCloses() {
        // Type "2" makes the activity request a category's videos by cat_id.
        final CategoryListActivity activity = open("2");
        assertEquals("Love", activity.getSupportActionBar().getTitle());
        await(() -> activity.data.size() == 10);
        assertEquals("action=statuslist&cat_id=7&page=1", requests("statuslist").get(0));

        final RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Scrolling to the last of the 10 rows makes the activity ask for page 2.
        grid.scrollToPosition(9);
        await(() -> activity.data.size() == 15);
        assertEquals("1", activity.data.get(0).getId());
        assertEquals("15", activity.data.get(14).getId());
        // 10 x 2 reaches the 15 records: no third page
        grid.scrollToPosition(14);
        settle();
        assertEquals(2, requests("statuslist").size());

        // A refresh starts over from page 1, so the list goes back to 10 rows with a third
        // request.
        activity.onRefresh();
        await(() -> requests("statuslist").size() == 3 && activity.data.size() == 10);

        MenuItem up = new RoboMenuItem(android.R.id.home);
        // Up finishes the activity rather than opening a parent screen.
        activity.onOptionsItemSelected(up);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherTypeAsksForTheArtistsVideos() {
        // Type "1", and below a missing type, both send artist_id instead of cat_id.
        open("1");
        await(() -> requests("statuslist").size() == 1);
        assertEquals("action=statuslist&artist_id=7&page=1", requests("statuslist").get(0));
        open(null);
        await(() -> requests("statuslist").size() == 2);
        assertTrue(requests("statuslist").get(1).contains("artist_id=7"));
    }

    @Test
    public void anEmptyFirstPageSaysNoRecordFound() {
        // Success with total_rec 0 and an empty data array.
        list = videos(1, 1, 10, 0, 1, 0);
        final CategoryListActivity activity = open("2");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.data.size());
    }

    @Test
    public void aFailedOrBadReplyLeavesTheListAsItWas() {
        final CategoryListActivity activity = open("2");
        await(() -> activity.data.size() == 10);
        // A reply with success 0 for page 2 must add nothing.
        list = videos(0, 2, 10, 15, 11, 5);
        // Sets the page directly, so the next getCategory call asks for page 2 without any
        // scrolling.
        activity.page = 2;
        activity.getCategory();
        await(() -> requests("statuslist").size() == 2);
        settle();
        // The server now replies with a body that is not JSON. This must also leave the list at 10
        // rows and show no toast.
        list = "not json";
        activity.getCategory();
        await(() -> requests("statuslist").size() == 3);
        settle();
        assertEquals(10, activity.data.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
