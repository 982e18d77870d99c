/*
 * Reads string values from the app's private preferences file.
 */
package sysatec.vigovideostatus.videostatus.netutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's shared preferences.
 */
public class MyPreferences {
    /**
     * A key name for callers to pass to getPreferences.
     */
    public static final String type = "type";
    private final SharedPreferences preferences;

    public MyPreferences(Context context) {
        // The file is named after the app's package name and is private to the app.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getPreferences(String key) {
        // A key that was never stored yields "" rather than null.
        return preferences.getString(key, "");
    }
}
