/*
 * Inflates every XML file found under src/main/res/layout. It then binds seven of those layouts to
 * new instances of the activities and fragments that use them, and creates one view holder from
 * each of two adapters. Both loops share one themed activity and one unattached FrameLayout as the
 * parent, and inflate with attachToRoot false so nothing is added to it.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;

import butterknife.ButterKnife;

import org.junit.Test;
import org.robolectric.Robolectric;

import sysatec.vigovideostatus.videostatus.adapter.HomeAdapter;
import sysatec.vigovideostatus.videostatus.adapter.TrendingAdapter;
import sysatec.vigovideostatus.videostatus.fragment.CategoryFragment;
import sysatec.vigovideostatus.videostatus.fragment.HomeFragment;
import sysatec.vigovideostatus.videostatus.fragment.TrendingFragment;

/**
 * Every layout inflates, and each bound one binds through the app's own *_ViewBinding classes.
 */
public class LayoutsTest extends AppTestBase {

    @Test
    public void everyLayoutInflatesAndBinds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // The activity is built but not set up, and the theme is set before any inflation because
        // inflation resolves theme attributes from this context.
        activity.setTheme(R.style.AppTheme_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        // The path is relative to the directory the tests run in, and the expected count of 18 has
        // to change whenever a layout file is added or removed.
        String[] layouts = new File("src/main/res/layout").list();
        assertEquals(18, layouts.length);
        for (String layout : layouts) {
            // A file name such as fragment_home.xml becomes the resource name fragment_home, which
            // is looked up among the app's layout resources.
            int id = activity.getResources().getIdentifier(layout.replace(".xml", ""), "layout", activity.getPackageName());
            assertNotNull(layout, inflater.inflate(id, parent, false));
        }

        Object[][] bound = {
                {R.layout.activity_category_list, new CategoryListActivity()},
                {R.layout.activity_downloaded_list, new DownloadedListActivity()},
                {R.layout.activity_video_desc, new VideoDescActivity()},
                {R.layout.activity_video_view, new VideoViewActivity()},
                {R.layout.fragment_category, new CategoryFragment()},
                {R.layout.fragment_home, new HomeFragment()},
                {R.layout.trendinglayout, new TrendingFragment()},
        };
        for (Object[] layout : bound) {
            // Each row pairs a layout id with a target object; ButterKnife throws if a required
            // bound view is missing from that layout, and unbind drops the references at once.
            ButterKnife.bind(layout[1], inflater.inflate((Integer) layout[0], parent, false)).unbind();
        }
        // Empty lists are enough here, since creating a holder binds no row; view type 0 is asked
        // of both adapters.
        assertNotNull(new HomeAdapter(activity, new ArrayList<>(), null).onCreateViewHolder(parent, 0));
        assertNotNull(new TrendingAdapter(activity, new ArrayList<>()).onCreateViewHolder(parent, 0));
    }
}
