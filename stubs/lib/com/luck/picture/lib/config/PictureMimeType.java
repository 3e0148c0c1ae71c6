// Replacement for the PictureSelector library (com.luck.picture.lib, not served by any registry), used to build and run the app here:
// media kinds to pick and the file suffix of saved pictures.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";
    public static final String JPEG = ".jpg";

    private PictureMimeType() {}

    public static int ofAll() { return 0; }

    public static int ofImage() { return 1; }

    public static int ofVideo() { return 2; }

    /** The MIME filter handed to the system picker. */
    public static String filter(int mimeType) {
        return mimeType == 1 ? "image/*" : mimeType == 2 ? "video/*" : "*/*";
    }
}
