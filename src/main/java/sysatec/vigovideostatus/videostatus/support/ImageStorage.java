/*
 * Builds paths under the external storage root for a "Video/VideoStatus" folder and its
 * "image_catch" subfolder, and creates those folders. It also checks whether a named file is
 * present. checkifImageExists counts a cached file as present only if it decodes to a bitmap.
 * checkifImageExistsInDownload only checks that the file exists.
 */
package sysatec.vigovideostatus.videostatus.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class ImageStorage {

    /**
     * Returns true only when the file under image_catch decodes to a bitmap. A missing, empty or
     * non-image file gives false, and a decode exception is caught and also gives false.
     */
    public static boolean checkifImageExists(String imgName) {
        Bitmap b = null;
        String pathString = getImage("/" + imgName).getAbsolutePath();
        if (pathString != null) {
            try {
                b = BitmapFactory.decodeFile(pathString);
            } catch (Exception e) {
            }

            if (b == null || b.equals("")) {
                return false;
            } else
                return true;
        }
        return false;
    }
    public static boolean checkifImageExistsInDownload(String imgName) {
        File myFile = getDownloadedImage("/" + imgName);
        return myFile != null && myFile.exists();
    }
    /**
     * Create a directory within the local storage
     */
    public static void createDir() {
        File folder = Environment.getExternalStorageDirectory();
        File file = new File(folder.getAbsoluteFile(), "Video");
        // mkdir makes one level at a time, so the parent "Video" is created before
        // "Video/VideoStatus". Each call returns false without error if the folder is already
        // there.
        file.mkdir();
        file = new File(folder.getAbsoluteFile(), "Video/VideoStatus" );
        file.mkdir();
        file = new File(folder.getAbsoluteFile(), "Video/VideoStatus");
        file.mkdir();

    }

    /**
     * Return a File from the local storage
     *
     * @param imgName name of the file
     * @return the file
     */
    public static File getDownloadedImage(String imgName) {
        try {
            File sdir = new File(Environment.getExternalStorageDirectory().toString());
            // Returns null if the external storage root is missing. Otherwise the File is built
            // without checking that it exists.
            if (!sdir.exists()) {
                return null;
            }

            return new File(sdir.getPath() + "/Video/VideoStatus/" +imgName);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static File getImage(String imgName) {
        try {
            File sdir = new File(Environment.getExternalStorageDirectory().toString());
            if (!sdir.exists()) {
                return null;
            }

            return new File(sdir.getPath() + "/Video/VideoStatus/image_catch/" +imgName);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
