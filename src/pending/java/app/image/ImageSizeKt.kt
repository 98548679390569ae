package app.image

import app.image.size.Dimension
import app.image.size.ScaleMode
import app.image.size.Size

object ImageSizeKt {

    /** Resolve [dimension] to pixels; an undefined dimension becomes the extreme value for [scaleMode]. */
    private fun resolveDimension(dimension: Dimension, scaleMode: ScaleMode): Int {
        return when (dimension) {
            is Dimension.Pixels -> dimension.value
            is Dimension.Undefined -> when (scaleMode) {
                // An undefined dimension becomes Int.MIN_VALUE for SMALL and Int.MAX_VALUE for
                // LARGE, and constrainSize treats these two values as sentinels.
                ScaleMode.SMALL -> Int.MIN_VALUE
                ScaleMode.LARGE -> Int.MAX_VALUE
            }
        }
    }

    /** Compute the scale to fit [srcWidth] and [srcHeight] into [dstWidth] and [dstHeight]. */
    @JvmStatic
    fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scaleMode: ScaleMode): Double {
        val scaleX = dstWidth / srcWidth.toDouble()
        val scaleY = dstHeight / srcHeight.toDouble()
        return when (scaleMode) {
            // SMALL takes the larger ratio so the image covers the destination. For example,
            // 100x50 into 50x50 gives scaleX 0.5 and scaleY 1.0, so SMALL picks 1.0.
            ScaleMode.SMALL -> maxOf(scaleX, scaleY)
            ScaleMode.LARGE -> minOf(scaleX, scaleY)
        }
    }

    /** Returns the width in the upper and the height in the lower 32 bits. */
    @JvmStatic
    fun constrainSize(width: Int, height: Int, size: Size, scaleMode: ScaleMode, targetSize: Size): Long {
        var dstWidth = width
        var dstHeight = height

        if (size != Size.ORIGINAL) {
            dstWidth = resolveDimension(size.width, scaleMode)
            dstHeight = resolveDimension(size.height, scaleMode)
        }

        // Constrain by the max target size.
        val maxWidth = targetSize.width
        val maxHeight = targetSize.height
        // Sentinel values are left unclamped so they still mark an undefined dimension.
        if (maxWidth is Dimension.Pixels && dstWidth != Int.MIN_VALUE && dstWidth != Int.MAX_VALUE) {
            dstWidth = minOf(dstWidth, maxWidth.value)
        }
        if (maxHeight is Dimension.Pixels && dstHeight != Int.MIN_VALUE && dstHeight != Int.MAX_VALUE) {
            dstHeight = minOf(dstHeight, maxHeight.value)
        }
        // Masking the height stops a negative height from filling the upper 32 bits with ones. For
        // example, width 3 and height 4 pack to 0x0000000300000004.
        return (dstWidth.toLong() shl 32) or (dstHeight.toLong() and 0xFFFFFFFFL)
    }
}
