// Replacement for the PictureSelector library (com.luck.picture.lib, not served by any registry), used to build and run the app here:
// the cache folder where picked and compressed files are copied, and its clean-up.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {}

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_cache");
        dir.mkdirs();
        return dir;
    }

    /** Deletes every file copied or compressed by the picker. */
    public static void deleteCacheDirFile(Context context) {
        if (context == null) return;
        File[] files = getCacheDir(context).listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
