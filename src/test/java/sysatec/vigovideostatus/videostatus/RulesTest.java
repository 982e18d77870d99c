/*
 * Checks the helpers that name and place saved videos and escape spaces in URLs. It also checks
 * that the database keeps one record per id. File checks run against the test's external storage
 * directory, so creating a file there changes what the helpers report afterwards.
 */
package sysatec.vigovideostatus.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sysatec.vigovideostatus.videostatus.database.Database;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.support.ImageStorage;
import sysatec.vigovideostatus.videostatus.support.Utils;

/**
 * The rules the jobs rest on: saved file names and paths, and the database's records.
 */
public class RulesTest extends AppTestBase {
    /**
     * Its space and its .mp4 extension drive both the naming cases and the escaping cases.
     */
    private static final String URL = "http://host/media/sunset beach.mp4";

    @Test
    public void savedFilesAreNamedByTheVideoAndTheUrlsExtension() throws Exception {
        // The saved name is the given title plus the URL's extension, giving Sunset.mp4; the name
        // taken from the URL keeps its space.
        assertEquals("Sunset.mp4", Utils.getFilenameWithExtension(URL, "Sunset"));
        assertEquals("sunset beach.mp4", Utils.getfilenameFromVideoURL(URL));
        // The input a.b, with no slash, yields an empty name and a false folder check.
        assertEquals("", Utils.getfilenameFromVideoURL("a.b"));
        assertFalse(Utils.checkifVideoExistsInFolder("a.b", "Sunset"));

        File saved = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Sunset.mp4");
        // Saved files live under Video/VideoStatus in external storage, named by their file name
        // alone.
        assertEquals(saved.getPath(), ImageStorage.getDownloadedImage("Sunset.mp4").getPath());
        assertFalse(Utils.checkifVideoExistsInFolder(URL, "Sunset"));
        assertFalse(ImageStorage.checkifImageExistsInDownload("Sunset.mp4"));
        // createDir must come first; otherwise createNewFile throws for lack of the parent folder.
        ImageStorage.createDir();
        assertTrue(saved.createNewFile());
        assertTrue(Utils.checkifVideoExistsInFolder(URL, "Sunset"));
        assertTrue(ImageStorage.checkifImageExistsInDownload("Sunset.mp4"));
    }

    @Test
    public void spacesInUrlsAreEscaped() {
        assertEquals("http://h/a%20b/c%20d.png", Utils.getImageUriFromPath("http://h/a b/c d.png"));
        assertNull(Utils.getImageUriFromPath(""));
        // Only the path part is checked, in its encoded form with %20.
        assertEquals("/media/sunset%20beach.mp4", Utils.getVideoUrifromPath(URL).getEncodedPath());
    }

    @Test
    public void aRepeatedIdKeepsTheFirstRecord() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        // Both records share id 9; the second add, named Second, is stored in neither table, so
        // First survives in each.
        for (String name : new String[]{"First", "Second"}) {
            ModelVideoList video = new ModelVideoList();
            video.setId("9");
            video.setName(name);
            database.addFavStatus(video);
            database.addDownloadedStatus(video);
        }
        assertEquals(1, database.getAllFavStatus().size());
        assertEquals("First", database.getAllFavStatus().get(0).getName());
        assertEquals(1, database.getAllDownloadedStatus().size());
        assertEquals("First", database.getAllDownloadedStatus().get(0).getName());
        // checkFavourite returns false when given null.
        assertFalse(database.checkFavourite(null));
    }
}
