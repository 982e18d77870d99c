/*
 * Assigns TrendingFragment's five bound view fields from the inflated layout and later clears
 * them; ButterKnife.bind in onCreateView creates it, and the fragment's onDestroyView calls
 * unbind.
 */
package sysatec.vigovideostatus.videostatus.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sysatec.vigovideostatus.videostatus.R;

public class TrendingFragment_ViewBinding implements Unbinder {
  private TrendingFragment target;

  @UiThread
  public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has another class; the
    // quoted field name is used in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fabGoToTop = Utils.findRequiredViewAsType(source, R.id.fabGoToTop, "field 'fabGoToTop'", FloatingActionButton.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.relScreenLoder = Utils.findRequiredViewAsType(source, R.id.rel_screen_loder, "field 'relScreenLoder'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFragment target = this.target;
    // Calling unbind twice throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.recyclerView = null;
    target.fabGoToTop = null;
    target.progressBar2 = null;
    target.relScreenLoder = null;
    target.swipeRefreshLayout = null;
  }
}
