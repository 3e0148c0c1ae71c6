// Replacement for the PictureSelector library (com.luck.picture.lib, not served by any registry), used to build and run the app here:
// opens the system gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) and turns the returned intent into
// LocalMedia files (content is copied into the picker's cache folder, and compressed when asked).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static Context appContext;
    /** Options of the last opened picker, applied when its result is read. */
    static PictureSelectionModel last;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) { return new PictureSelector(activity); }

    public PictureSelectionModel openGallery(int mimeType) { return new PictureSelectionModel(this, mimeType, false); }

    public PictureSelectionModel openCamera(int mimeType) { return new PictureSelectionModel(this, mimeType, true); }

    /** The picked files from the result intent of the picker (empty for no intent). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) return result;
        // Unlike the library, which reads back the LocalMedia list its own picker screen put into
        // the result intent, this stub rebuilds the list from the intent's URIs or camera
        // thumbnail. It uses the options of the picker opened last in this process, or defaults of
        // up to 9 files with no compression when none was opened.
        PictureSelectionModel opts = last != null ? last : new PictureSelectionModel(null, 1, false);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        try {
            Object thumb = data.getExtras() != null ? data.getExtras().get("data") : null;
            if (uris.isEmpty() && thumb instanceof Bitmap) {
                File f = newFile(opts.format);
                try (OutputStream out = new FileOutputStream(f)) {
                    ((Bitmap) thumb).compress(compressFormat(opts.format), 100, out);
                }
                result.add(finish(new LocalMedia(f.getPath(), opts.format.equals(".png") ? "image/png" : "image/jpeg"), opts));
            }
            for (Uri uri : uris) {
                if (result.size() >= opts.maxSelectNum) break;
                String type = appContext.getContentResolver().getType(uri);
                String path;
                if ("file".equals(uri.getScheme())) {
                    path = uri.getPath();
                } else {
                    String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                    File f = newFile(ext == null ? ".jpg" : "." + ext);
                    try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(f)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    path = f.getPath();
                }
                result.add(finish(new LocalMedia(path, type), opts));
            }
        } catch (Exception e) {
            Log.e("PictureSelector", "reading the picked file failed", e);
        }
        return result;
    }

    private static Bitmap.CompressFormat compressFormat(String format) {
        return ".png".equals(format) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    private static File newFile(String suffix) {
        return new File(PictureFileUtils.getCacheDir(appContext), "IMG_" + System.nanoTime() + suffix);
    }

    /** With compression on, images above the minimum size get a scaled-down JPEG copy. */
    private static LocalMedia finish(LocalMedia media, PictureSelectionModel opts) throws Exception {
        // Compression runs here, on the thread that reads the result and on every
        // obtainMultipleResult call, not before the picker returns as in the library.
        File src = new File(media.getPath());
        boolean image = media.getPictureType() == null || media.getPictureType().startsWith("image");
        if (!opts.compress || !image || src.length() <= opts.minimumCompressSize * 1024L) return media;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1600) o.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), o);
        if (bitmap == null) return media;
        File out = newFile(".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, opts.quality, os);
        }
        media.setCompressPath(out.getPath());
        media.setCompressed(true);
        return media;
    }
}
