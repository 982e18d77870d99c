package sysatec.vigovideostatus.videostatus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.support.RoundRectCornerImageView;

/**
 * Binds the thumbnail and title views of a TrendingAdapter row into the holder's fields, and
 * clears them on unbind. The constructor does the lookups, and unbind may be called only once
 * after it.
 */
public class TrendingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrendingAdapter.ViewHolder target;

    public TrendingAdapter$ViewHolder_ViewBinding(TrendingAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookups fail at once if the trending row lacks the id or the view has another type;
        // the quoted text names the field.
        target.imgTrending = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'imgTrending'", RoundRectCornerImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_trending, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TrendingAdapter.ViewHolder target = this.target;
        // Reached on a second unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.imgTrending = null;
        target.tvTitle = null;
    }
}
