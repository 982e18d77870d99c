/*
 * Tests DownloadedListActivity in both of its modes. With "from" set to "1" it lists records from
 * Database's downloaded table, titled "Downloads". With any other value it lists favourites saved
 * through Utils, titled "Favorites". The tests show that each mode lists only its own records, and
 * that an empty list shows relNoFavouriteRecode. A tap opens VideoDescActivity, and a confirmed
 * delete removes the record and its row. In Downloads, the delete also removes the file under
 * Video/VideoStatus. In Favorites, it leaves the download and its file alone.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sysatec.vigovideostatus.videostatus.database.Database;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.support.Utils;

/**
 * The Downloads ("from" = "1") and Favorites lists.
 */
public class DownloadedListActivityTest extends AppTestBase {

    /**
     * Builds a record with only id, name and URLs set. Name and URLs contain a space ("Clip 5"),
     * and the media path gets a 404 from the mock server.
     */
    private ModelVideoList video(int id) {
        ModelVideoList video = new ModelVideoList();
        video.setId("" + id);
        video.setName("Clip " + id);
        // Uses the running server's base URL, so this must be called after startServer.
        video.setImgurl(server.url("/media/").toString() + "clip " + id + ".png");
        video.setVideourl(server.url("/media/").toString() + "clip " + id + ".mp4");
        return video;
    }

    private static DownloadedListActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadedListActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(DownloadedListActivity.class, intent).setup().get();
    }

    @Test
    public void eachListShowsItsOwnRecordsOrItsEmptyState() {
        // No record exists yet, so the empty-state view must show.
        DownloadedListActivity downloads = open("1");
        assertEquals("Downloads", downloads.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.relNoFavouriteRecode).getVisibility());

        // Video 3 is only a favourite and video 4 is only a download. Each list must show only its
        // own one.
        Utils.addToFav(video(3), RuntimeEnvironment.getApplication());
        new Database(RuntimeEnvironment.getApplication()).addDownloadedStatus(video(4));
        DownloadedListActivity favorites = open("2");
        assertEquals("Favorites", favorites.getSupportActionBar().getTitle());
        assertEquals(View.GONE, favorites.findViewById(R.id.relNoFavouriteRecode).getVisibility());
        assertEquals(1, favorites.modelVideoListList.size());
        assertEquals("3", favorites.modelVideoListList.get(0).getId());
        assertEquals("4", open("1").modelVideoListList.get(0).getId());
    }

    @Test
    public void aTapOpensTheDetailAndAConfirmedDeleteRemovesRecordRowAndFile() throws Exception {
        Database database = new Database(RuntimeEnvironment.getApplication());
        database.addDownloadedStatus(video(5));
        // The deleted download's file is expected at <external
        // storage>/Video/VideoStatus/<name>.mp4, named after the record's name.
        File file = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Clip 5.mp4");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());

        final DownloadedListActivity activity = open("1");
        final RecyclerView grid = activity.findViewById(R.id.download_recycler_view);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        // A tap on the row starts VideoDescActivity and passes the row's adapter position, here 0.
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDescActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("position", -1));

        // The first attempt is cancelled with the negative button, and the record must stay.
        row.findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, activity.modelVideoListList.size());
        row.findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the row to leave the grid, then checks that the database table, the in-memory
        // list and the file are all empty or gone.
        await(() -> grid.getChildCount() == 0);
        assertTrue(database.getAllDownloadedStatus().isEmpty());
        assertTrue(activity.modelVideoListList.isEmpty());
        assertFalse(file.exists());
        // With its last row deleted, the list shows the empty-state view again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relNoFavouriteRecode).getVisibility());
    }

    @Test
    public void aConfirmedDeleteInFavoritesRemovesTheFavouriteAndKeepsTheDownload() throws Exception {
        Database database = new Database(RuntimeEnvironment.getApplication());
        // Video 6 is both a favourite and a download, with its file on disk.
        Utils.addToFav(video(6), RuntimeEnvironment.getApplication());
        database.addDownloadedStatus(video(6));
        File file = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Clip 6.mp4");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());

        final DownloadedListActivity activity = open("2");
        final RecyclerView grid = activity.findViewById(R.id.download_recycler_view);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Deleting in Favorites must remove only the favourite entry.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.modelVideoListList.isEmpty());
        // A freshly opened Favorites list is also empty, so the removal was saved and not just
        // made in memory.
        assertTrue(open("2").modelVideoListList.isEmpty());
        // The download record and its file are untouched.
        assertEquals("6", database.getAllDownloadedStatus().get(0).getId());
        assertTrue(file.exists());
    }
}
