package app.image2

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import fa.e_2
import qa.f_2
import r9.h_2
import app.engine.x_2
import z9.g_2

class SvgDrawableTranscoder : e_2<f_2, PictureDrawable> {
    override fun a(toTranscode: x_2<f_2>, options: h_2): x_2<PictureDrawable> {
        val svg: f_2 = toTranscode.get() as f_2
        // Size used when neither docWidth nor docHeight can be combined with a viewBox.
        var bitmapWidth = 512
        var bitmapHeight = 512
        val docWidth: f_2.o_2? = svg.a.r
        val docHeight: f_2.o_2? = svg.a.s
        var picture: Picture
        // Percentage sizes have no absolute value, so they count as unspecified and fall through
        // to the viewBox logic.
        if (docWidth != null && docWidth.b != f_2.c1_2.percent &&
            docHeight != null && docHeight.b != f_2.c1_2.percent
        ) {
            // Both width and height are specified in absolute units.
            bitmapWidth = Math.ceil(docWidth.c().toDouble()).toInt()
            bitmapHeight = Math.ceil(docHeight.c().toDouble()).toInt()
            picture = svg.c(bitmapWidth, bitmapHeight)
        } else {
            // Use viewBox to find the aspect ratio.
            val viewBox: f_2.a_2? = svg.a.o
            if (docWidth != null && viewBox != null) {
                // viewBox, and width specified. Work out height from viewBox aspect ratio.
                val width: Float = docWidth.c()
                bitmapWidth = Math.ceil(width.toDouble()).toInt()
                // E.g. width 100, viewBox.c 200, viewBox.d 50 gives bitmapHeight ceil(50 * 100 /
                // 200) = 25.
                bitmapHeight = Math.ceil((viewBox.d * width / viewBox.c).toDouble()).toInt()
                picture = svg.c(bitmapWidth, bitmapHeight)
            } else if (docHeight != null && viewBox != null) {
                // viewBox, and height specified. Work out width from viewBox aspect ratio.
                val height: Float = docHeight.c()
                bitmapWidth = Math.ceil((viewBox.c * height / viewBox.d).toDouble()).toInt()
                bitmapHeight = Math.ceil(height.toDouble()).toInt()
                picture = svg.c(bitmapWidth, bitmapHeight)
            } else {
                // We have no sizes to work from. Stick with the defaults.
                picture = svg.c(bitmapWidth, bitmapHeight)
            }
        }
        val drawable: PictureDrawable = PictureDrawable(picture)
        return g_2(drawable)
    }
}
