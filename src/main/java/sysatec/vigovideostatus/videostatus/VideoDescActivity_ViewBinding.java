/*
 * Fills each view field of a VideoDescActivity by looking up its layout id in a source view, and
 * clears those fields again on unbind. The one-argument constructor searches the activity window's
 * decor view, so it must run after the activity's content view is set. Each lookup throws if the
 * id is missing or the view has another type. unbind may run only once: the stored target is
 * cleared first, and a second call throws IllegalStateException.
 */
package sysatec.vigovideostatus.videostatus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;

public class VideoDescActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private VideoDescActivity target;

  public VideoDescActivity_ViewBinding(VideoDescActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content
    // layout, the toolbar included, can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDescActivity_ViewBinding(VideoDescActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the lookup fails. Lookups do not
    // depend on each other, but the first failure stops the constructor and leaves the fields
    // assigned before it in place.
    target.imageViewThumbDetails = Utils.findRequiredViewAsType(source, R.id.imageViewThumbDetails, "field 'imageViewThumbDetails'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgCancelDownload = Utils.findRequiredViewAsType(source, R.id.imgCancelDownload, "field 'imgCancelDownload'", ImageView.class);
    target.imgDownloadVideoDetails = Utils.findRequiredViewAsType(source, R.id.imgDownloadVideoDetails, "field 'imgDownloadVideoDetails'", ImageView.class);
    target.imgFavourite = Utils.findRequiredViewAsType(source, R.id.imgFavourite, "field 'imgFavourite'", ImageView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.imgInstragramAction = Utils.findRequiredViewAsType(source, R.id.imgInstragramAction, "field 'imgInstragramAction'", ImageView.class);
    target.imgPlayIco = Utils.findRequiredViewAsType(source, R.id.imgPlayIco, "field 'imgPlayIco'", ImageView.class);
    target.imgShareAction = Utils.findRequiredViewAsType(source, R.id.imgShareAction, "field 'imgShareAction'", ImageView.class);
    target.imgShareWhatsandroid = Utils.findRequiredViewAsType(source, R.id.imgShareWhatsandroid, "field 'imgShareWhatsandroid'", ImageView.class);
    target.imgSharefbandroid = Utils.findRequiredViewAsType(source, R.id.imgSharefbandroid, "field 'imgSharefbandroid'", ImageView.class);
    target.imgdownloadview = Utils.findRequiredViewAsType(source, R.id.imgdownloadview, "field 'imgdownloadview'", ImageView.class);
    target.layoutHeaderContainer = Utils.findRequiredViewAsType(source, R.id.layoutHeaderContainer, "field 'layoutHeaderContainer'", FrameLayout.class);
    target.layoutHeaderDetails = Utils.findRequiredViewAsType(source, R.id.layoutHeaderDetails, "field 'layoutHeaderDetails'", FrameLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
    target.layoutScrollContainer = Utils.findRequiredViewAsType(source, R.id.layoutScrollContainer, "field 'layoutScrollContainer'", LinearLayout.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    // This is a DonutProgress rather than a platform ProgressBar, so the layout element with this
    // id must be that class or the type check fails.
    target.progressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progressBarDownloadNumber, "field 'progressBarDownloadNumber'", DonutProgress.class);
    target.progressBarRelatednew = Utils.findRequiredViewAsType(source, R.id.progressBarRelatednew, "field 'progressBarRelatednew'", ProgressBar.class);
    target.recyclerViewRelated = Utils.findRequiredViewAsType(source, R.id.recyclerViewRelated, "field 'recyclerViewRelated'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtVideoTitleDetails = Utils.findRequiredViewAsType(source, R.id.txtVideoTitleDetails, "field 'txtVideoTitleDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDescActivity target = this.target;
    // The target is copied to a local and the field is cleared before any view is nulled, so a
    // repeated unbind fails at once instead of clearing the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds its views, and activity code that reads these fields
    // sees null.
    target.imageViewThumbDetails = null;
    target.imgBack = null;
    target.imgCancelDownload = null;
    target.imgDownloadVideoDetails = null;
    target.imgFavourite = null;
    target.imgHome = null;
    target.imgInstragramAction = null;
    target.imgPlayIco = null;
    target.imgShareAction = null;
    target.imgShareWhatsandroid = null;
    target.imgSharefbandroid = null;
    target.imgdownloadview = null;
    target.layoutHeaderContainer = null;
    target.layoutHeaderDetails = null;
    target.layoutProgress = null;
    target.layoutScrollContainer = null;
    target.layoutShare = null;
    target.progressBarDownloadNumber = null;
    target.progressBarRelatednew = null;
    target.recyclerViewRelated = null;
    target.toolbar = null;
    target.txtVideoTitleDetails = null;
  }
}
