/*
 * Connects the @BindView fields of DownloadedListActivity to views in its layout and later clears
 * them. The constructors look up the four views by id and assign them straight into the activity's
 * fields. unbind then nulls those fields along with the stored target, and a second unbind call
 * throws.
 */
package sysatec.vigovideostatus.videostatus;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadedListActivity_ViewBinding implements Unbinder {
    private DownloadedListActivity target;

    public DownloadedListActivity_ViewBinding(DownloadedListActivity downloadedListActivity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(downloadedListActivity, downloadedListActivity.getWindow().getDecorView());
    }

    public DownloadedListActivity_ViewBinding(DownloadedListActivity downloadedListActivity, View view) {
        this.target = downloadedListActivity;
        // findRequiredViewAsType throws when the id is absent from the view tree or the view has
        // another type; the quoted text names the field in that message.
        downloadedListActivity.button2 = Utils.findRequiredViewAsType(view, R.id.button2, "field 'button2'", Button.class);
        downloadedListActivity.downloadRecyclerView = Utils.findRequiredViewAsType(view, R.id.download_recycler_view, "field 'downloadRecyclerView'", RecyclerView.class);
        downloadedListActivity.relNoFavouriteRecode = Utils.findRequiredViewAsType(view, R.id.relNoFavouriteRecode, "field 'relNoFavouriteRecode'", RelativeLayout.class);
        downloadedListActivity.txtMessage = Utils.findRequiredViewAsType(view, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadedListActivity downloadedListActivity = this.target;
        if (downloadedListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind hit the exception above.
        this.target = null;
        downloadedListActivity.button2 = null;
        downloadedListActivity.downloadRecyclerView = null;
        downloadedListActivity.relNoFavouriteRecode = null;
        downloadedListActivity.txtMessage = null;
    }
}
