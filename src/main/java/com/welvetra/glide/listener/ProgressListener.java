/*
 * Single-method callback through which a caller reports progress as an int percentage.
 */
package com.welvetra.glide.listener;

public interface ProgressListener {

    void onProgress(int percent);
}
