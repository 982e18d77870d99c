/*
 * Watches a linear list's scrolling and asks for the next page when the user nears the end of the
 * loaded items. A pending flag stays set until the item count grows past the total recorded
 * before. Subclasses get onLoadMore with a page number that starts at 2, and on every scroll they
 * get the first visible position.
 */
package sysatec.vigovideostatus.videostatus.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessRecyclerOnScrollListener";
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int current_page = 1;
    private boolean loading = true;
    private int previousTotal = 0;
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 1;
    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The number of child views laid out serves as the visible item count.
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // With no child views, the state resets so that the next growth in the list counts as a
        // finished load.
        if (visibleItemCount == 0) {
            previousTotal = 0;
            loading = true;
        }
        if (loading) {
            // The count must rise by at least two before loading ends. For example, with
            // previousTotal at 10, an 11th item keeps the load pending and a 12th clears it.
            if (totalItemCount > previousTotal + 1) {
                loading = false;
                previousTotal = totalItemCount;

            }
        }
        // For example, with 20 items, 6 visible and the first visible at 13: 20 - 6 = 14, which is
        // <= 13 + 1, so page 2 is requested.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
        onFirstVisibleItem(firstVisibleItem);
    }

    public abstract void onLoadMore(int current_page);

    public abstract void onFirstVisibleItem(int firstVisibleItem);
}
