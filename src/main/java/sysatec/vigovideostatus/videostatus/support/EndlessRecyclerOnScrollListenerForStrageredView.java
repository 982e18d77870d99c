/*
 * Paging scroll listener for grid and staggered grid lists, working like the linear version but
 * with a threshold of five items. The constructor used decides the mode: a GridLayoutManager sets
 * type 2 and a StaggeredGridLayoutManager sets type 1. onScrolled reads counts and the first
 * visible position only from that manager. Once the list has grown past the last recorded total, a
 * scroll near the end calls onLoadMore with the next page number, starting at 2. It then marks a
 * load pending until the count grows again. Every scroll also reports the first visible position.
 */
package sysatec.vigovideostatus.videostatus.support;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerOnScrollListenerForStrageredView extends RecyclerView.OnScrollListener {

    /**
     * The tag is taken from the linear listener's class name, not from this class.
     */
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
    /**
     * 1 selects the staggered manager and 2 the grid manager. Only the matching manager is set;
     * the other stays null.
     */
    int type = 1;

    private boolean controlsVisible = false;
    private int visibleItemCount, totalItemCount, pastVisibleItems;

    private int current_page = 1;
    private boolean loading = true;
    private int previousTotal = 0;

    private int scrolledDistance = 0;
    private GridLayoutManager mGridLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 5;

    public EndlessRecyclerOnScrollListenerForStrageredView(GridLayoutManager gridLayoutManager) {
        this.mGridLayoutManager = gridLayoutManager;
        type = 2;
    }

    public EndlessRecyclerOnScrollListenerForStrageredView(StaggeredGridLayoutManager mStaggeredGridLayoutManager) {
        this.mStaggeredGridLayoutManager = mStaggeredGridLayoutManager;
        type = 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        if (type == 1) {
            totalItemCount = mStaggeredGridLayoutManager.getItemCount();

            // Passing null lets the manager allocate the array, which holds one first position per
            // span. Only span 0's value is used as the first visible item.
            int[] firstVisibleItems = mStaggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            pastVisibleItems = firstVisibleItems[0];
        }
        else {
            totalItemCount = mGridLayoutManager.getItemCount();
            pastVisibleItems = mGridLayoutManager.findFirstVisibleItemPosition();
        }

        if (visibleItemCount == 0) {
            previousTotal = 0;
            loading = true;
        }
        if (loading) {
            // Loading ends only when the count rises by two or more over the recorded total.
            if (totalItemCount > previousTotal + 1) {
                loading = false;
                previousTotal = totalItemCount;

            }
        }
        // For example, with 40 items, 12 visible and the first visible at 24: 40 - 12 = 28, which
        // is <= 24 + 5 = 29, so the next page is asked for. With the first visible at 22, 28 > 27
        // and nothing happens.
        if (!loading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + visibleThreshold)) {
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
        onFirstVisibleItem(pastVisibleItems);
    }

    public abstract void onLoadMore(int current_page);

    public abstract void onFirstVisibleItem(int firstVisibleItem);
}
