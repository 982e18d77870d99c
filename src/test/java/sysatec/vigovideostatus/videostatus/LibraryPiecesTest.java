/*
 * Exercises four support and adapter classes outside any app screen: the multipart entity's
 * progress callback, the endless scroll listener's page request, the rounded-corner image view's
 * clipping, and HomeAdapter's list operations. Each test builds its own bare objects, with a plain
 * Activity wherever a context is needed. None of them depends on the mock server or the app's main
 * screens.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import sysatec.vigovideostatus.videostatus.adapter.HomeAdapter;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.support.AndroidMultiPartEntity;
import sysatec.vigovideostatus.videostatus.support.EndlessRecyclerOnScrollListener;
import sysatec.vigovideostatus.videostatus.support.RoundRectCornerImageView;

/**
 * The pieces of support/ and adapter/ that work on their own.
 */
public class LibraryPiecesTest extends AppTestBase {

    @Test
    public void multiPartEntityReportsTheBytesWritten() throws Exception {
        // Collects each value the listener reports, in the order reported.
        final List<Long> reported = new ArrayList<>();
        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
            @Override
            public void transferred(long num) {
                reported.add(num);
            }
        });
        // One part of 10000 zero bytes; the written total also includes the multipart boundaries
        // and part headers, so it exceeds 10000.
        entity.addPart("video", new ByteArrayBody(new byte[10000], "clip.mp4"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        // The last reported value must equal the bytes actually written, and the declared content
        // length must match them too. So the reports are running totals, not the sizes of single
        // chunks.
        assertEquals(out.size(), (long) reported.get(reported.size() - 1));
        assertEquals(entity.getContentLength(), out.size());
        // Strictly increasing values rule out a repeated report or a report of zero new bytes.
        for (int i = 1; i < reported.size(); i++) {
            assertTrue(reported.get(i) > reported.get(i - 1));
        }
    }

    @Test
    public void endlessListenerAsksForTheNextPageNearTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        // Thirty fixed rows of 100 pixels each do not all fit at once, so the end of the list is
        // reached only by scrolling.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        final List<Integer> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                pages.add(current_page);
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
            }
        });
        activity.setContentView(list);
        // Rows exist only after the first layout pass that follows setContentView.
        await(() -> list.getChildCount() > 0);
        list.scrollToPosition(10);
        await(() -> manager.findFirstVisibleItemPosition() > 0);
        // Position 10 is not yet near enough to the end to ask for a page.
        assertTrue(pages.isEmpty());
        list.scrollToPosition(29);
        await(() -> !pages.isEmpty());
        // Reaching row 29 must call onLoadMore exactly once, with page 2.
        assertEquals(Arrays.asList(2), pages);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundRectImageClipsItsCorners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundRectCornerImageView image = new RoundRectCornerImageView(activity);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // FIT_XY stretches the colour over the whole view, so only the clip decides which pixels
        // stay transparent.
        image.setScaleType(RoundRectCornerImageView.ScaleType.FIT_XY);
        image.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 100, 100);
        // This test runs in NATIVE graphics mode, so the canvas really paints and getPixel reads
        // real colours.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // Pixel (0,0) lies outside the rounded outline. The centre (50,50) and the top edge
        // midpoint (50,0) lie inside it, which shows the corner radius is under 50.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 0));
        // drawn again at a smaller size, the corners follow the new size alone
        image.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 50, 50);
        bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // At 50 by 50, (49,0) is a corner of the new size but lies well inside a shape sized for
        // 100 by 100, so this pixel tells the two apart.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(49, 0));
        assertEquals(Color.RED, bitmap.getPixel(25, 25));
    }

    @Test
    public void homeAdapterListCallsChangeTheSameList() {
        ArrayList<ModelVideoList> data = new ArrayList<>();
        // No view is created here, so null stands in for the context and the third argument; the
        // test keeps its own reference to the list it passes in.
        HomeAdapter adapter = new HomeAdapter(null, data, null);
        ModelVideoList[] videos = new ModelVideoList[5];
        for (int i = 0; i < videos.length; i++) {
            videos[i] = new ModelVideoList();
        }
        adapter.add(Arrays.asList(videos[0], videos[1], videos[2]));
        adapter.remove(1);
        // remove(1) drops the middle item, and the change shows in data itself.
        assertEquals(Arrays.asList(videos[0], videos[2]), data);
        adapter.update(Arrays.asList(videos[3], videos[4]));
        // update replaces the contents but keeps the very same list object.
        assertSame(data, adapter.data);
        assertEquals(Arrays.asList(videos[3], videos[4]), data);
        final int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addToExistingList(Arrays.asList(videos[0], videos[1]));
        assertEquals(Arrays.asList(videos[3], videos[4], videos[0], videos[1]), data);
        // Appending two items to a list of two must report an insert at position 2 with a count of
        // 2.
        assertArrayEquals(new int[]{2, 2}, inserted);
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }
}
