/*
 * Bitmap helpers built on BitmapFactory, Canvas and ZXing: decoding from bytes, resources and
 * files, scaling to thumbnails, encoding to JPEG bytes or a file, capturing a View and stamping
 * text plus a QR code onto an image. The methods don't call each other, except that imgShare draws
 * the QR bitmap built by createEwm. The only shared state is lock, held by decodeByteArray and
 * decodeResource so those two decodes never overlap on one instance. Decoders return null when
 * BitmapFactory can't decode; decodeFiles lets file I/O exceptions propagate, while saveBitmapFile
 * prints and swallows them.
 */
package com.welvetra.base.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class BitMapUtil {

    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        // square crop from the top-left corner, side = shorter edge
        var w: Int
        var h: Int
        // Example: a 400x300 bitmap gives w = h = 300, so only its leftmost 300x300 region is
        // copied.
        if (bmp.height > bmp.width) {
            w = bmp.width
            h = bmp.width
        } else {
            w = bmp.height
            h = bmp.height
        }
        // RGB_565 has no alpha channel, which JPEG can't store anyway, and uses half the memory of
        // ARGB_8888.
        val tmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(tmp)
        while (true) {
            canvas.drawBitmap(bmp, Rect(0, 0, w, h), Rect(0, 0, w, h), null)
            // Recycling comes after the draw, so the pixels are already in tmp; with needRecycle
            // true the caller must not touch bmp afterwards.
            if (needRecycle) {
                bmp.recycle()
            }

            val output = ByteArrayOutputStream()
            // tmp is recycled only after its JPEG bytes are in output, which is held in memory.
            tmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
            tmp.recycle()
            val result = output.toByteArray()
            try {
                output.close()
                return result
            } catch (e: Exception) {
            }
            w = bmp.height
            h = bmp.height
        }
    }

    fun decodeByteArray(data: ByteArray): Bitmap? {
        synchronized(lock) {
            var bitmap: Bitmap? = null
            val opts = BitmapFactory.Options()
            // These options are deprecated in the Android SDK and have no effect on newer
            // releases.
            opts.inPurgeable = true
            opts.inInputShareable = true
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, opts)
            } catch (e: Throwable) {
            }

            return bitmap
        }
    }

    /**
     * Declared after the methods but initialized at construction; it is per instance, so two
     * BitMapUtil objects don't exclude each other.
     */
    private val lock = Any()

    fun decodeResource(res: Resources?, resId: Int): Bitmap? {
        synchronized(lock) {
            var bitmap: Bitmap? = null
            val opts = BitmapFactory.Options()
            opts.inPurgeable = true
            opts.inInputShareable = true
            try {
                bitmap = BitmapFactory.decodeResource(res, resId, opts)
            } catch (e: Throwable) {
            }

            return bitmap
        }
    }

    fun decodeFiles(path: String?): Bitmap? {
        // A null path throws from the File constructor.
        val file = File(path)
        val options = BitmapFactory.Options()
        // First pass reads only the dimensions; the stream is then used up, so the file is opened
        // again for the real decode.
        options.inJustDecodeBounds = true
        val boundsInput = FileInputStream(file)
        BitmapFactory.decodeStream(boundsInput, null, options)
        boundsInput.close()
        val height = options.outHeight
        val width = options.outWidth
        var tooLarge = false
        val offset = 600
        var be = 1
        // Only images with a side above 600 px are downsampled; otherwise be stays 1.
        if (height > offset || width > offset) {
            tooLarge = true
        }

        if (tooLarge) {
            be = if (height > width) {
                height
            } else {
                width
            }
            // exponent is log2(longest side / 600), rounded to a power of two: 2400 px gives 2, so
            // sample 4; 900 px gives 0.58, rounded to 1, so sample 2; 700 px gives 0.22, rounded
            // to 0, so sample 1.
            val exponent = Math.log(offset.toDouble() / be.toDouble()) / Math.log(0.5)
            be = Math.pow(2.0, Math.round(exponent).toDouble()).toInt()
        }

        val sampleOptions = BitmapFactory.Options()
        sampleOptions.inSampleSize = be
        val input = FileInputStream(file)
        val bitmap = BitmapFactory.decodeStream(input, null, sampleOptions)
        input.close()
        return bitmap
    }

    fun getBitmapThumbnail(path: String, scaleRatio: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // The decoder treats values below 1 as 1 and rounds others down to a power of two.
        options.inSampleSize = scaleRatio
        return BitmapFactory.decodeFile(path, options)
    }

    fun getBitmapThumbnail(path: String, twidth: Int, twheight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val w = options.outWidth
        val h = options.outHeight
        // Each ratio is source over target; the larger wins so both sides fit. Example: 4000x3000
        // into 1000x1000 gives 4 and 3, so sample 4 (truncated by toInt).
        val ww = w.toFloat() / twidth
        val wh = h.toFloat() / twheight
        val bit = if (ww > wh) ww else wh
        options.inSampleSize = bit.toInt()
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    fun getBitmapThumbnail(bm: Bitmap?, targetWidth: Int, targetHeight: Int): Bitmap? {
        var thum: Bitmap? = null
        if (bm != null) {
            val width = bm!!.getWidth()
            val height = bm!!.getHeight()

            // Scales each axis separately to the exact target, so aspect ratio is not kept:
            // 200x100 to 100x100 uses 0.5 and 1.0; a zero target returns the input object itself,
            // a null input returns null.
            if (targetWidth != 0 && targetHeight != 0) {
                val scaleWidth = targetWidth.toFloat() / width
                val scaleHeight = targetHeight.toFloat() / height
                val matrix = Matrix()
                matrix.postScale(scaleWidth, scaleHeight)
                thum = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
                return thum
            } else {
                thum = bm
            }
        }
        return thum
    }

    fun saveBitmapFile(bitmap: Bitmap, localPath: String?): File {
        val file = File(localPath)
        // FileOutputStream creates or overwrites the file; on IOException the File is still
        // returned, so its existence doesn't prove the write succeeded.
        try {
            val out = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return file
    }

    fun viewToBitMap(view: View, dismissView: View? = null): Bitmap {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (dismissView != null) {
            // The GONE view is skipped by the draw below and is not made visible again here, so
            // the caller must restore it.
            dismissView.visibility = View.GONE
        }

        view.draw(canvas)
        return bitmap
    }

    fun imgShare(bitmap: Bitmap, shareCode: String, shareURL: String): Bitmap {
        val paint = TextPaint()
        paint.isAntiAlias = true
        paint.textSize = 16f
        // Draws straight into the given bitmap, which must be mutable; the same object is
        // returned.
        val canvas = Canvas(bitmap)
        val textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.isDither = true
        textPaint.textSize = 55f
        textPaint.color = Color.parseColor("#000000")
        // Fixed coordinates assume a large source image; y is the text baseline, and anything
        // outside the bitmap is clipped.
        canvas.drawText(shareCode, 892f, 2365f, textPaint)
        val ewmbitmap = createEwm(shareURL)
        canvas.drawBitmap(ewmbitmap, 300f, 2300F, null)
        canvas.save()
        canvas.restore()
        return bitmap
    }

    private fun createEwm(string: String): Bitmap {
        val width = 300
        val height = 300
        // encode can throw ZXing's WriterException, which is not caught here.
        val matrix: BitMatrix = MultiFormatWriter().encode(string, BarcodeFormat.QR_CODE, width, height)
        // A new IntArray is all zeros, i.e. fully transparent, so only dark modules are set and
        // the background stays transparent.
        val pixels = IntArray(width * height)
        for (i in 0..height - 1) {
            for (j in 0..width - 1) {
                if (matrix.get(j, i)) {
                    // Row-major index: row i, column j, matching matrix.get(x = j, y = i).
                    pixels[i * width + j] = Color.BLACK
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
