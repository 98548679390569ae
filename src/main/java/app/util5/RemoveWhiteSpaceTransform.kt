/*
 * Glide bitmap transformation that treats the top-left pixel as the background colour and makes
 * every pixel close to it transparent. It copies all pixels into an array, clears the matches, and
 * writes them into a new ARGB_8888 bitmap of the source size. The outWidth, outHeight and pool
 * arguments are not used.
 */
package app.util5

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import android.graphics.Bitmap
import android.graphics.Color
import java.security.MessageDigest

class RemoveWhiteSpaceTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val color = toTransform.getPixel(0, 0)
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)

        val a = 20
        val colorA = Color.alpha(color)
        val colorR = Color.red(color)
        val colorG = Color.green(color)
        val colorB = Color.blue(color)

        for (y in 0 until height) {
            for (x in 0 until width) {

                val pixel = pixels[y * width + x]
                val pixelA = Color.alpha(pixel)
                val pixelR = Color.red(pixel)
                val pixelG = Color.green(pixel)
                val pixelB = Color.blue(pixel)

                // Each channel must lie strictly within 20 of the corner's value. For a white
                // corner, with 255 in every channel, a pixel channel must fall between 236 and
                // 255, so a channel of 235 keeps the pixel.
                if ((colorA - a < pixelA && pixelA < colorA + a)
                    && (colorR - a < pixelR && pixelR < colorR + a)
                    && (colorG - a < pixelG && pixelG < colorG + a)
                    && (colorB - a < pixelB && pixelB < colorB + a)
                ) {
                    pixels[y * width + x] = Color.TRANSPARENT
                }
            }
        }

        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        return newBitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    /**
     * All instances are equal and share one fixed hash and cache key, matching Glide's rule that
     * equal transformations agree on all three.
     */
    override fun equals(o: Any?): Boolean {
        return o is RemoveWhiteSpaceTransform
    }

    override fun hashCode(): Int {
        return 1474492760
    }

    companion object {
        private val ID = "com.orange.transformations.RemoveWhiteSpace"
        private val ID_BYTES = ID.toByteArray()
    }
}
