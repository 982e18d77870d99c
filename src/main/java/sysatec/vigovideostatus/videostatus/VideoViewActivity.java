/*
 * Plays one video full screen, taking its ModelVideoList from the intent extra "data". onCreate
 * binds the views, sets click listeners and sizes the video to the display, then calls playVideo.
 * playVideo loads the URL and installs a prepared listener that starts playback and measures the
 * video with a separate MediaPlayer. setPlayButton shows the play icon after each state change and
 * fades it out again. The pause and resume callbacks pause and restart playback. onDestroy resets
 * and nulls videoView, and the measuring callback checks for that null.
 */
package sysatec.vigovideostatus.videostatus;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.database.Database;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.support.SharingImage;
import sysatec.vigovideostatus.videostatus.support.Utils;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;

    Database database;
    @BindView(R.id.imageViewThumbDetails)
    ImageView imageViewThumbDetails;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.imgPlayIco)
    ImageView imgPlayIco;

    @BindView(R.id.layoutHeaderDetails)
    FrameLayout layoutHeaderDetails;

    SharingImage sharingImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_view)
    VideoView videoView;
    /**
     * While this is false, playVideo installs its prepared and completion listeners and onResume
     * restarts playback.
     */
    boolean intesialPlaying;
    ArrayList<ModelVideoList> data = new ArrayList<>();
    /**
     * Taken from the intent; it is 0 when the caller passes no "position" extra.
     */
    int position = 0;
    ModelVideoList model = new ModelVideoList();
    boolean issaved = false;
    int play_control_height = 200;
    int size = 0;
    private String imageAction = "";
    private boolean playVisible = false;

    private void DownloadVideo(String str) {
        String fname = Utils.getfilenameFromVideoURL(str);
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root, "Video/VideoStatus/" + fname);
    }

    /**
     * Any current playback is paused before the new URI is set so two sources do not overlap.
     * Playback itself starts in the prepared callback, not here.
     */
    private void playVideo() {
        final String videourl = this.model.getVideourl();
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
        this.videoView.setVideoURI(Utils.getVideoUrifromPath(videourl));
        if (!this.intesialPlaying) {
            // A second MediaPlayer reads the same URL in the background to get the video's size;
            // playback starts without waiting for it.
            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // Probe the video's dimensions with a separate MediaPlayer, released once done
                    final MediaPlayer mp = new MediaPlayer();
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer probe) {
                            // videoView is null once the activity is destroyed.
                            if (VideoViewActivity.this.videoView != null) {
                                // The minimum size keeps layout from shrinking the view below the
                                // video's own pixel size; for example, a 720x1280 video gives a
                                // minimum width of 720 and a minimum height of 1280.
                                int vidWidth = mp.getVideoWidth();
                                VideoViewActivity.this.videoView.setMinimumHeight(mp.getVideoHeight());
                                VideoViewActivity.this.videoView.setMinimumWidth(vidWidth);
                            }
                            mp.release();
                        }
                    });
                    mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer probe, int what, int extra) {
                            mp.release();
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // also call a completion listener on the measuring player.
                            return true;
                        }
                    });
                    // If the URL cannot be read, the error is printed and playback still starts.
                    try {
                        mp.setDataSource(VideoViewActivity.this.model.getVideourl());
                        mp.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mp.release();
                    }
                    // toggle runs right after start so the icon reflects the playing state and
                    // then fades.
                    VideoViewActivity.this.videoView.start();
                    VideoViewActivity.this.toggle();

                }
            });
            videoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    VideoViewActivity.this.videoView.setVideoURI(Utils.getVideoUrifromPath(videourl));
                    VideoViewActivity.this.videoView.pause();
                }
            });
        }
    }

    private void setLayoutParams() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Display metrics are in pixels, so a 1080x1920 screen gives the view 1080x1920 layout
        // params.
        this.videoView.setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));
    }

    /**
     * The icon is chosen from the current playing state, and the thumbnail is hidden once playback
     * runs. Cancelling first stops an earlier fade from overriding the new one. The icon then
     * stays fully opaque for 1000 ms and fades to transparent over 600 ms, so it is gone 1.6 s
     * after each call.
     */
    private void setPlayButton() {
        if (this.videoView.isPlaying()) {
            this.imgPlayIco.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_circle_filled_black_48dp));
            this.imageViewThumbDetails.setVisibility(View.GONE);
        } else {
            this.imgPlayIco.setVisibility(View.VISIBLE);
            this.imgPlayIco.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));
        }
        this.imgPlayIco.animate().cancel();
        this.imgPlayIco.setAlpha(1.0f);
        this.imgPlayIco.animate().alpha(0.0f).setDuration(600).setStartDelay(1000);
    }

    /**
     * Refreshes the icon without changing playback; it runs on taps on the video and after
     * playback starts.
     */
    public void toggle() {
        setPlayButton();
        this.playVisible = !this.playVisible;
    }

    /**
     * Playback is flipped first so setPlayButton reads the new state.
     */
    private void togglePlayer() {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        } else {
            this.videoView.start();
        }
        setPlayButton();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPlayIco:
                // Skips the toggle when a tap arrives after onDestroy has nulled videoView.
                if (this.videoView != null) {
                    togglePlayer();
                    return;
                }
                return;
            case R.id.video_view:
                toggle();
                return;
            case R.id.img_back:
                finish();
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);
        this.database = new Database(this);
        this.sharingImage = new SharingImage(this);
        // Replaces the default model with the caller's; playVideo reads its URL.
        this.model = (ModelVideoList) getIntent().getSerializableExtra("data");
        this.position = getIntent().getIntExtra("position", 0);
        this.imgBack.setOnClickListener(this);
        this.imgPlayIco.setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        // The view is sized before playVideo so it is full screen when the video prepares.
        setLayoutParams();
        playVideo();
    }

    public void onDestroy() {
        super.onDestroy();
        // reset stops playback before the field is nulled, and the null tells a pending measuring
        // callback to skip its resize.
        this.videoView.reset();
        this.imgPlayIco.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));
        this.videoView = null;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        // Pauses only when something is playing, and resets the icon to the pause drawable.
        if (this.videoView.isPlaying()) {
            this.imgPlayIco.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));
            this.videoView.pause();
        }
    }

    public void onResume() {
        super.onResume();
        // Restarts playback when returning from onPause if nothing is playing.
        if (!this.intesialPlaying && !this.videoView.isPlaying()) {
            setPlayButton();
            this.videoView.start();
        }
    }
}
