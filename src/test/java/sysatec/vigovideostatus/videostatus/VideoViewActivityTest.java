package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import sysatec.vigovideostatus.videostatus.model.ModelVideoList;

/**
 * The full-screen player.
 */
public class VideoViewActivityTest extends AppTestBase {

    @Test
    public void playsTheVideoWithAPlayPauseIconAndBackCloses() {
        ModelVideoList video = new ModelVideoList();
        video.setId("4");
        video.setImgurl(server.url("/media/clip.png").toString());
        video.setVideourl(server.url("/media/").toString() + "sunset beach.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("data", video);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();

        android.widget.VideoView player = (android.widget.VideoView) ((android.view.ViewGroup) activity.findViewById(R.id.video_view)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(player);
        assertEquals(server.url("/media/sunset%20beach.mp4").toString(), shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        ImageView icon = activity.findViewById(R.id.imgPlayIco);
        icon.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause_circle_filled_black_48dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(R.drawable.ic_play_circle_filled_black_48dp, shadowOf(icon.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
