/*
 * Opens VideoDescActivity on a list of two videos at position 1, so Clip 2 is shown. The mock
 * server serves that clip's 40000 bytes and a related list of two. Tests click the screen's
 * buttons and read back started intents, the drawable ids shown, database rows, notification 2 and
 * the file saved in external storage. The slow flag throttles the video body so that a cancel can
 * land mid-download.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sysatec.vigovideostatus.videostatus.database.Database;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;

/**
 * The video detail screen: related videos, favourite, download, and share.
 */
public class VideoDescActivityTest extends AppTestBase {
    /**
     * Bytes in the served clip; the saved file must end up exactly this long.
     */
    private static final int SIZE = 40000;
    private volatile boolean slow;
    /**
     * Where the download of video 2 is expected to land, named after its title Clip 2.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Clip 2.mp4");

    @Override
    protected MockResponse reply(HttpUrl url) {
        // The clip URL is built with a space, which reaches the server escaped as %20.
        if (url.encodedPath().equals("/media/clip%202.mp4")) {
            MockResponse video = new MockResponse().setBody(new Buffer().write(new byte[SIZE]));
            // Throttled to 1000 bytes every 100 ms, the 40000-byte body takes about 40 steps, or
            // four seconds, leaving time to cancel.
            return slow ? video.throttleBody(1000, 100, TimeUnit.MILLISECONDS) : video;
        }
        // Related replies are matched on the action alone, whatever the path.
        return "relatedstatus".equals(url.queryParameter("action")) ? json(videos(1, 1, 2, 2, 11, 2)) : null;
    }

    private ModelVideoList video(int id) {
        ModelVideoList video = new ModelVideoList();
        video.setId("" + id);
        video.setName("Clip " + id);
        video.setImgurl(server.url("/media/clip.png").toString());
        // Each video's URL contains a space, as in clip 2.mp4.
        video.setVideourl(server.url("/media/").toString() + "clip " + id + ".mp4");
        video.setTag("rain");
        return video;
    }

    private VideoDescActivity open(boolean permitted) {
        if (permitted) {
            // The grant is made before setup, so the activity already holds it when it first
            // checks.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ArrayList<ModelVideoList> list = new ArrayList<>();
        list.add(video(1));
        list.add(video(2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDescActivity.class)
                .putExtra("data", list).putExtra("position", 1);
        // Position 1 picks the second video, Clip 2.
        return Robolectric.buildActivity(VideoDescActivity.class, intent).setup().get();
    }

    private static int shown(ImageView view) {
        // Reports which drawable resource an image was created from, so icon changes compare by
        // resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void showsTheVideoAndItsRelatedVideos() {
        final VideoDescActivity activity = open(true);
        assertEquals("Clip 2", ((android.widget.TextView) activity.findViewById(R.id.txtVideoTitleDetails)).getText().toString());
        await(() -> activity.modelVideoListList.size() == 2);
        // The related request carries the shown video's id and tag.
        assertEquals("action=relatedstatus&id=2&tag=rain", requests("relatedstatus").get(0));
        final RecyclerView related = activity.findViewById(R.id.recyclerViewRelated);
        await(() -> related.findViewHolderForAdapterPosition(1) != null);
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("position", -1));
        // The next detail screen gets the related list rather than the opening one; its second
        // entry has id 12.
        assertEquals("12", ((ModelVideoList) ((ArrayList<?>) next.getSerializableExtra("data")).get(1)).getId());

        activity.findViewById(R.id.img_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imgPlayIco).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("2", ((ModelVideoList) play.getSerializableExtra("data")).getId());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteTogglesTheHeart() {
        VideoDescActivity activity = open(true);
        ImageView heart = activity.findViewById(R.id.imgFavourite);
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shown(heart));
        // Each click flips both the icon and the favourites table: the first adds video 2 and the
        // second removes it again.
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_black_24dp, shown(heart));
        assertEquals("2", new Database(activity).getAllFavStatus().get(0).getId());
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shown(heart));
        assertTrue(new Database(activity).getAllFavStatus().isEmpty());
    }

    @Test
    public void asksForTheStoragePermissionWithoutWhichSharingDoesNothing() {
        VideoDescActivity activity = open(false);
        // Opening without the permission must request WRITE_EXTERNAL_STORAGE and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Clears anything started during setup, so the null check below sees only what the share
        // clicks start.
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.imgSharefbandroid).performClick();
        activity.findViewById(R.id.imgShareAction).performClick();
        settle();
        // Without the permission, neither share button saves the clip or starts an activity.
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadsWithProgressThenOpensTheSavedVideo() {
        final VideoDescActivity activity = open(true);
        final ImageView download = activity.findViewById(R.id.imgDownloadVideoDetails);
        assertEquals(R.drawable.ic_download_1, shown(download));
        download.performClick();
        // The progress layout shows as soon as the download starts, and gives way to the share
        // layout when it ends at 100.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutProgress).getVisibility());
        await(() -> activity.findViewById(R.id.layout_share).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(100, ((DonutProgress) activity.findViewById(R.id.progressBarDownloadNumber)).getProgress());
        assertEquals(SIZE, saved.length());
        assertEquals(R.drawable.ic_download_complete, shown(download));
        assertEquals("2", new Database(activity).getAllDownloadedStatus().get(0).getId());

        // Notification 2 ends with the text Download complete and a content intent that opens the
        // player on video 2.
        Notification done = shadowOf(notifications()).getNotification(2);
        assertEquals("Download complete", shadowOf(done).getContentText());
        Intent player = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("2", ((ModelVideoList) player.getSerializableExtra("data")).getId());

        // A second tap on a completed download opens the saved file as video/mp4 through the app's
        // provider instead of downloading again.
        download.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("sysatec.vigovideostatus.videostatus.provider", view.getData().getAuthority());
    }

    @Test
    public void cancelStopsTheDownload() {
        // Set before opening, so the very first clip request is already throttled.
        slow = true;
        final VideoDescActivity activity = open(true);
        activity.findViewById(R.id.imgDownloadVideoDetails).performClick();
        // The notification appearing shows the download is under way before the cancel.
        await(() -> shadowOf(notifications()).getNotification(2) != null);
        activity.findViewById(R.id.imgCancelDownload).performClick();
        await(() -> activity.findViewById(R.id.layout_share).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());
        settle();
        // After the cancel, no partial file is left, notification 2 is gone, and the icon is back
        // to the plain download one.
        assertFalse(saved.exists());
        assertNull(shadowOf(notifications()).getNotification(2));
        assertEquals(R.drawable.ic_download_1, shown((ImageView) activity.findViewById(R.id.imgDownloadVideoDetails)));
    }

    @Test
    public void sharesTheSavedVideoOrDownloadsItFirst() {
        final VideoDescActivity activity = open(true);
        // With nothing saved yet, the Facebook button first downloads the clip and only then
        // starts the share.
        activity.findViewById(R.id.imgSharefbandroid).performClick();
        await(() -> saved.exists());
        final Intent[] shared = new Intent[1];
        // The share intent comes only after the download, so it is polled for and kept in an array
        // the lambda can write.
        await(() -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent facebook = shared[0];
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());

        // Buttons and packages pair by index; the last, general share button sets no package.
        String[] buttons = {"imgSharefbandroid", "imgInstragramAction", "imgShareWhatsandroid", "imgShareAction"};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(activity.getResources().getIdentifier(buttons[i], "id", activity.getPackageName())).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            // Every share sends the clip as a stream URI under the app's provider authority.
            assertEquals("sysatec.vigovideostatus.videostatus.provider",
                    ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        }
    }
}
