/*
 * Static helpers for the video screens: locating local videos under external storage, taking names
 * and extensions from URLs, encoding spaces, toggling favourites and measuring the display.
 * getfilenameFromVideoURL and getVideoFromStorage chain inside checkifVideoExistsInFolder to test
 * for a saved video. The favourite methods each open a new Database on the given context.
 */
package sysatec.vigovideostatus.videostatus.support;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

import sysatec.vigovideostatus.videostatus.database.Database;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;

public class Utils {


    /**
     * Returns a path under Video/VideoStatus, or null when the storage root is missing; the
     * returned file itself may not exist.
     */
    public static File getVideoFromStorage(String folderandfilename) {
        try {
            File sd = new File(Environment.getExternalStorageDirectory().toString());
            if (!sd.exists())
                return null;
            else
                return new File(sd.getPath() + "/Video/VideoStatus/" + folderandfilename);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * folder becomes the base name, and the URL supplies only the extension: ".../clip.mp4" with
     * folder "abc" checks Video/VideoStatus//abc.mp4.
     */
    public static boolean checkifVideoExistsInFolder(String url, String folder) {
        String filename = getfilenameFromVideoURL(url);
        if (filename.equals("")) {
            return false;
        } else {
            filename = '/' + folder + filename.substring(filename.lastIndexOf("."));
        }
        File video = getVideoFromStorage(filename);
        return video != null && video.exists();
    }

    /**
     * Splitting at the last '/' and rejoining restores the whole string, so only the spaces
     * change: "a b/c d.jpg" becomes "a%20b/c%20d.jpg".
     */
    public static String getImageUriFromPath(String image) {
        String t;
        if (image.equals("")) {
            return null;
        } else {
            String image1 = image.replace(" ", "%20");
            String t1 = "";
            try {
                t1 = image1.substring(0, image1.lastIndexOf('/') + 1);
                t = image1.substring(image1.lastIndexOf('/') + 1);
            } catch (Exception e) {
                t = "";
                e.printStackTrace();
            }
            return t1 + t;
        }
    }

    public static int getWndowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static String getfilenameFromVideoURL(String url) {
        if (url.length() <= 4)
            return "";
        else
            try {
                return (url.substring(url.lastIndexOf("/") + 1));
            } catch (Exception e) {
                return "";
            }
    }

    public static String getFilenameWithExtension(String url, String filename) {
        String s = getfilenameFromVideoURL(url);
        filename += s.substring(s.lastIndexOf("."));
        return filename;
    }


    public static boolean checkIfVideoAddedToFav(String id, Context context) {
        Database mydb = new Database(context);
        return mydb.checkFavourite(id);

    }

    /**
     * Toggles the favourite: removes the entry if the id is already present, else adds it.
     */
    public static void addToFav(ModelVideoList item, Context context) {
        Database mydb = new Database(context);
        if (mydb.checkFavourite(item.getId()))
            mydb.deleteFavouriteStatus(item.getId());
        else
            mydb.addFavStatus(item);
    }

    public static Uri getVideoUrifromPath(String url) {
        return Uri.parse(url.replace(" ", "%20"));
    }

    /**
     * Real height minus usable height, e.g. 1920 minus 1794 gives 126; returns 0 when they are
     * equal or below API 17.
     */
    public static int getSoftButtonsBarHeight(Activity activity) {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

}
