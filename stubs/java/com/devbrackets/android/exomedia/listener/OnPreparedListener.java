// Stand-in for ExoMedia's listener of the same name (no served version has this API).
package com.devbrackets.android.exomedia.listener;

/**
 * Told when the video is ready to play.
 */
public interface OnPreparedListener {
    void onPrepared();
}
