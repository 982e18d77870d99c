/*
 * Binds the image and title views of a HomeAdapter row into the holder's fields, and clears them
 * on unbind. The constructor does the lookups, and unbind may be called only once after it.
 */
package sysatec.vigovideostatus.videostatus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.support.RoundRectCornerImageView;

public class HomeAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private HomeAdapter.MyViewHolder target;

    public HomeAdapter$MyViewHolder_ViewBinding(HomeAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup fails right away if the row has no view with that id or it has another type;
        // the quoted text names the field in the error.
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", RoundRectCornerImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeAdapter.MyViewHolder target = this.target;
        // A second unbind ends here with an exception, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.imgStatus = null;
        target.tvTitle = null;
    }
}
