/*
 * Drives MainActivity against a mock server whose replies this class builds. The server serves 25
 * status or popular items in pages of 10, and three artists or categories. Each test opens a fresh
 * activity, finds its tab fragments through the fragment manager, and scrolls lists to their end
 * to trigger paging. It then checks both the loaded ids and the recorded query strings. Two
 * volatile flags let a test delay every reply or replace the categories body while requests are in
 * flight.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sysatec.vigovideostatus.videostatus.fragment.CategoryFragment;
import sysatec.vigovideostatus.videostatus.fragment.HomeFragment;
import sysatec.vigovideostatus.videostatus.fragment.TrendingFragment;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;

/**
 * Browsing: the main screen, its trending strip and its Home, Category and Trending tabs.
 */
public class MainActivityTest extends AppTestBase {
    /**
     * Items across all pages; with 10 per page, pages 1 and 2 are full and page 3 holds the last
     * 5.
     */
    private static final int TOTAL = 25;
    private MainActivity activity;
    /**
     * Replies come 500 ms late while this is set.
     */
    private volatile boolean delayed;
    /**
     * The categories reply, when set.
     */
    private volatile String categories;

    @Override
    protected MockResponse reply(HttpUrl url) {
        // Requests are told apart by the action query parameter, and none without one gets a reply
        // from here.
        String action = url.queryParameter("action");
        if (action == null) {
            return null;
        }
        MockResponse response;
        if (action.equals("statuslist") || action.equals("popularstatus")) {
            int page = Integer.parseInt(url.queryParameter("page"));
            // Status ids start at 1 and popular ids at 101, ten per page. So statuslist page 3
            // starts at 21, and popularstatus page 2 starts at 111.
            int first = (page - 1) * 10 + (action.equals("statuslist") ? 1 : 101);
            // The final value passed is min(10, TOTAL - (page - 1) * 10). That is 10 on pages 1
            // and 2, and 25 - 20 = 5 on page 3.
            response = json(videos(1, page, 10, TOTAL, first, Math.min(10, TOTAL - (page - 1) * 10)));
        } else {
            // Only the cactegory action uses the categories override. Otherwise the artist action
            // gets artist groups and any other action gets category groups, three each.
            response = json(action.equals("cactegory") && categories != null ? categories : groups(action.equals("artist") ? "artist" : "category", 3));
        }
        // The delay is put on the headers, so the whole reply reaches the app half a second late.
        return delayed ? response.setHeadersDelay(500, TimeUnit.MILLISECONDS) : response;
    }

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment of the given class, or null when none is attached yet,
     * as the Trending test allows for.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static List<String> ids(List<ModelVideoList> list) {
        List<String> ids = new ArrayList<>();
        for (ModelVideoList video : list) {
            ids.add(video.getId());
        }
        return ids;
    }

    private static List<String> range(int first, int last) {
        List<String> ids = new ArrayList<>();
        for (int id = first; id <= last; id++) {
            // Ids are built as strings so they compare directly with what getId returns.
            ids.add("" + id);
        }
        return ids;
    }

    /**
     * Jumps to the adapter's last position and waits until that row has a holder, so the end of
     * the list has really been laid out before the test goes on.
     */
    private static void scrollToEnd(final RecyclerView list) {
        final int count = list.getAdapter().getItemCount();
        list.scrollToPosition(count - 1);
        await(() -> list.findViewHolderForAdapterPosition(count - 1) != null);
    }

    @Test
    public void showsThreeTabsAndFillsTheTrendingStrip() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("Category", tabs.getTabAt(1).getText());
        assertEquals("Trending", tabs.getTabAt(2).getText());
        // The strip fills from popularstatus page 1, which holds ids 101 to 110.
        await(() -> activity.trendingData.size() == 10);
        assertEquals(range(101, 110), ids(activity.trendingData));
        assertEquals("action=popularstatus&page=1", requests("popularstatus").get(0));
    }

    @Test
    public void trendingStripOpensDetailAndItsLastThumbnailSwitchesToTrending() {
        await(() -> activity.trendingData.size() == 10);
        RecyclerView strip = activity.findViewById(R.id.rv_trending);
        await(() -> strip.findViewHolderForAdapterPosition(0) != null);
        // A tap on the row starts the detail screen with the whole strip list of 10 and the tapped
        // position.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDescActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("position", -1));
        assertEquals(10, ((ArrayList<?>) detail.getSerializableExtra("data")).size());

        scrollToEnd(strip);
        // The last row's thumbnail does something else: it switches the pager to the Trending tab,
        // index 2.
        strip.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.thumbnail).performClick();
        assertEquals(2, MainActivity.viewPager.getCurrentItem());

        // the last row's holder, recycled for the first row: its thumbnail leaves the tap to the row
        MainActivity.viewPager.setCurrentItem(0);
        RecyclerView.ViewHolder recycled = strip.findViewHolderForAdapterPosition(9);
        ((RecyclerView.Adapter) strip.getAdapter()).bindViewHolder(recycled, 0);
        // A thumbnail still clickable from its earlier binding would move the pager back to 2, so
        // both the page and the clickable flag are checked.
        View thumbnail = recycled.itemView.findViewById(R.id.thumbnail);
        thumbnail.performClick();
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertFalse(thumbnail.isClickable());
    }

    @Test
    public void homeTabLoadsPageOneOnceThenEachNextPageWhole() {
        final HomeFragment home = fragment(HomeFragment.class);
        await(() -> home.data.size() == 10);
        // After settling, exactly one page-1 request must have been made, so opening the Home tab
        // must not fetch the first page twice.
        settle();
        assertEquals(Arrays.asList("action=statuslist&page=1"), requests("statuslist"));

        RecyclerView grid = home.getView().findViewById(R.id.recycler_view);
        // Each scroll to the end loads one more page: first 10 to 20 items, then 20 to the full
        // 25.
        scrollToEnd(grid);
        await(() -> home.data.size() == 20);
        scrollToEnd(grid);
        await(() -> home.data.size() == TOTAL);
        assertEquals(range(1, TOTAL), ids(home.data));
        // A further scroll after the short last page must not request a page 4, so the count stays
        // at 3.
        scrollToEnd(grid);
        settle();
        assertEquals(3, requests("statuslist").size());
    }

    @Test
    public void homeTabRefreshesAndJumpsToTop() {
        final HomeFragment home = fragment(HomeFragment.class);
        await(() -> home.data.size() == 10);
        final RecyclerView grid = home.getView().findViewById(R.id.recycler_view);
        View top = home.getView().findViewById(R.id.fabGoToTop);
        scrollToEnd(grid);
        // The go-to-top button shows once the grid has left the top, and hides again when a tap
        // brings position 0 back into view.
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        await(() -> home.mLayoutManager.findFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, top.getVisibility());

        // Page 2, started by the earlier scroll, is let finish first, so the refresh is checked on
        // a two-page list.
        await(() -> home.data.size() == 20);
        // A refresh must go back to page 1 alone, with page reset to 1 and only ids 1 to 10 left.
        home.onRefresh();
        await(() -> home.data.size() == 10);
        assertEquals(range(1, 10), ids(home.data));
        assertEquals(1, home.page);
    }

    @Test
    public void trendingTabLoadsPopularPages() {
        // The Trending fragment may not exist until the pager moves to it, which is why the wait
        // checks for null first.
        MainActivity.viewPager.setCurrentItem(2);
        await(() -> fragment(TrendingFragment.class) != null && fragment(TrendingFragment.class).data.size() == 10);
        final TrendingFragment trending = fragment(TrendingFragment.class);
        settle();
        // one request for the strip, one for the tab
        assertEquals(2, requests("popularstatus").size());
        scrollToEnd(trending.getView().findViewById(R.id.recycler_view));
        await(() -> trending.data.size() == 20);
        assertEquals(range(101, 120), ids(trending.data));
    }

    @Test
    public void categoryTabOpensTheListOfAnArtistOrACategory() {
        final CategoryFragment category = fragment(CategoryFragment.class);
        // The two lists of three come from separate requests, artist and cactegory.
        await(() -> category.artist_data.size() == 3 && category.gsCategories.size() == 3);
        // Going by the ids as they stand, recycler_view holds the artists and rv_artist holds the
        // categories.
        RecyclerView artists = category.getView().findViewById(R.id.recycler_view);
        RecyclerView categories = category.getView().findViewById(R.id.rv_artist);
        await(() -> artists.findViewHolderForAdapterPosition(1) != null && categories.findViewHolderForAdapterPosition(0) != null);

        artists.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent artist = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), artist.getComponent().getClassName());
        // An artist row sends type 1 with its id and name; the second row carries id 2 and the
        // name artist 2.
        assertEquals("1", artist.getStringExtra("type"));
        assertEquals("2", artist.getStringExtra("catid"));
        assertEquals("artist 2", artist.getStringExtra("catname"));

        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        // A category row sends type 2 instead, here with the first category's name.
        assertEquals("2", list.getStringExtra("type"));
        assertEquals("category 1", list.getStringExtra("catname"));
        assertTrue(requests("cactegory").size() == 1 && requests("artist").size() == 1);
    }

    @Test
    public void theCategoriesRowFollowsItsListOnRefreshAndOnAPartlyBadReply() {
        final CategoryFragment category = fragment(CategoryFragment.class);
        final RecyclerView row = category.getView().findViewById(R.id.rv_artist);
        await(() -> row.getChildCount() == 3);
        // With replies delayed, the row can be checked in the gap before the refreshed data comes
        // back.
        delayed = true;
        category.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // Refresh empties the row at once, before any new reply arrives.
        assertEquals(0, row.getChildCount());
        await(() -> row.getChildCount() == 3);

        delayed = false;
        // the second category has only its id
        categories = groups("category", 1).replace("}]}", "},{\"category_id\":2}]}");
        category.onRefresh();
        // Three cactegory requests by now: the first load and two refreshes.
        await(() -> requests("cactegory").size() == 3);
        settle();
        // The entry holding only category_id 2 is left out of both the list and the row, so each
        // keeps just the one complete entry.
        assertEquals(1, category.gsCategories.size());
        assertEquals(1, row.getChildCount());
    }

    @Test
    public void leavingBeforeTheRepliesArriveIsSafe() throws Exception {
        delayed = true;
        // Runs twice. The first time the server stays up; the second time it is shut down after
        // the activity is destroyed. So both late replies and failed requests reach an activity
        // that is gone.
        for (boolean fails : new boolean[]{false, true}) {
            ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
            // Moving to Trending starts that tab's request as well, so it too is pending when the
            // activity is destroyed.
            MainActivity.viewPager.setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            left.pause().stop().destroy();
            if (fails) {
                server.shutdown();
            }
            // 1500 ms covers the 500 ms reply delay with room to spare. There are no assertions,
            // so the test passes if nothing throws in that time.
            final long end = System.currentTimeMillis() + 1500;
            await(() -> System.currentTimeMillis() > end);
        }
    }
}
