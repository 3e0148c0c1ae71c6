/*
 * Draws the source onto a smaller pooled ARGB_8888 bitmap through a canvas scaled by 1/scale. For
 * a positive radius it then copies the pixels into one int array, blurs that array in place with a
 * row pass and a column pass, and writes it back. Both passes use boxBlur and differ only in the
 * stride along a line and between lines. equals, hashCode and the disk cache key all come from
 * radius and sampling, so equal settings share cached results.
 */
package com.welvetra.glide.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs an image: scales it down by sampling (values below 1 count as 1), then box-blurs it with
 * the given radius in pixels of the reduced image (0 = no blur).
 */
class BlurTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val scale = maxOf(1, sampling)
        // Integer division with a floor of 1: a 1080×720 source with sampling 4 gives 270×180, and
        // a source narrower than the scale still gets width 1.
        val width = maxOf(1, toTransform.width / scale)
        val height = maxOf(1, toTransform.height / scale)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / scale, 1f / scale)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        if (radius > 0) {
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            // Rows first (len = width, neighbours 1 apart, rows width apart), then columns with
            // the strides swapped, which together make a two-dimensional box blur.
            boxBlur(pixels, width, height, 1, width)
            boxBlur(pixels, height, width, width, 1)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        }
        return bitmap
    }

    /** One blur pass along lines of length len (step between pixels), lines apart by lineStep. */
    private fun boxBlur(pixels: IntArray, len: Int, lines: Int, step: Int, lineStep: Int) {
        // Results go to out and are copied back only after the whole line is read, so every
        // average uses the line's values from before this pass.
        val out = IntArray(len)
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                var a = 0; var r = 0; var g = 0; var b = 0
                val from = maxOf(0, i - radius)
                val to = minOf(len - 1, i + radius)
                for (j in from..to) {
                    val p = pixels[base + j * step]
                    a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
                }
                // The window is clamped at both ends and n counts only the pixels inside it: with
                // radius 2, pixel 0 averages pixels 0..2, so n = 3.
                val n = to - from + 1
                out[i] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
            for (i in 0 until len) pixels[base + i * step] = out[i]
        }
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = ID.hashCode() + radius * 1000 + sampling * 10

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$sampling".toByteArray(Charsets.UTF_8))
    }

    companion object {
        private const val ID = "com.welvetra.glide.util.BlurTransformation"
    }
}
