// Stand-in for ExoMedia's listener of the same name (no served version has this API).
package com.devbrackets.android.exomedia.listener;

/**
 * Told when the video has played to its end.
 */
public interface OnCompletionListener {
    void onCompletion();
}
