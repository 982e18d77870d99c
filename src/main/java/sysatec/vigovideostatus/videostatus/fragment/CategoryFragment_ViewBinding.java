/*
 * Binds and clears the view fields of a CategoryFragment. The constructor finds each view by id in
 * the inflated layout and casts it to the field's type, failing at once if a view is missing or
 * has another type. unbind sets every field back to null. Each binding can be unbound only once,
 * because target is cleared on the first call and a second call throws IllegalStateException.
 */
package sysatec.vigovideostatus.videostatus.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sysatec.vigovideostatus.videostatus.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
        this.target = target;

        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
        target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
        target.relScreenLoder = Utils.findRequiredViewAsType(source, R.id.rel_screen_loder, "field 'relScreenLoder'", RelativeLayout.class);
        target.rvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'rvArtist'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryRecyclerView = null;
        target.progressBar2 = null;
        target.relScreenLoder = null;
        target.rvArtist = null;
        target.swipeRefreshLayout = null;
    }
}
