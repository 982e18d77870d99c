package sysatec.vigovideostatus.videostatus.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the download manager's id of each video's download, by video id.
 */
public class Preferance {
    private static final String DOWNLOADS = "downloads";

    public static void saveDownloadFileValue(Context context, String id, int downloadId) {
        preferences(context).edit().putInt(id, downloadId).apply();
    }

    /**
     * 0 where no download was saved for this id.
     */
    public static int getDownloadFileValue(Context context, String id) {
        return preferences(context).getInt(id, 0);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(DOWNLOADS, Context.MODE_PRIVATE);
    }
}
