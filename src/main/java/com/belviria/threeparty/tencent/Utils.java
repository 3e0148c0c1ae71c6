/*
 * Encodes a Bitmap as PNG bytes for WeChat thumbnails, optionally recycling the bitmap.
 */
package com.belviria.threeparty.tencent;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Utils {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has read the pixels, so the caller must not use
        // bmp afterwards when needRecycle is true.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
