package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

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

    @Test
    public void theSizeProbeNeitherHoldsUpNorStopsPlaybackAndIsReleased() {
        final List<ShadowMediaPlayer> probes = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> probes.add(shadow));
        String readable = server.url("/media/a.mp4").toString();
        String unreadable = server.url("/media/b.mp4").toString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(readable), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreadable), new IOException("unreachable"));
        for (String url : new String[]{readable, unreadable}) {
            ModelVideoList video = new ModelVideoList();
            video.setImgurl(server.url("/media/clip.png").toString());
            video.setVideourl(url);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("data", video);
            VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
            android.widget.VideoView player = (android.widget.VideoView) ((android.view.ViewGroup) activity.findViewById(R.id.video_view)).getChildAt(0);
            player.pause();

            shadowOf(player).getOnPreparedListener().onPrepared(null);
            assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
            ShadowMediaPlayer probe = probes.get(probes.size() - 1);
            assertEquals(url == readable ? ShadowMediaPlayer.State.PREPARING : ShadowMediaPlayer.State.END, probe.getState());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ShadowMediaPlayer.State.END, probe.getState());
        }
    }
}
