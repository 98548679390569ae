package app.image2

import android.graphics.Picture
import android.graphics.RectF
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg: SVG = toTranscode.get()
        // Size used when neither docWidth nor docHeight can be combined with a viewBox.
        var bitmapWidth = 512
        var bitmapHeight = 512
        // -1 when the size is not given or is a percentage: percentage sizes have no absolute
        // value, so they count as unspecified and fall through to the viewBox logic.
        val docWidth: Float = svg.documentWidth
        val docHeight: Float = svg.documentHeight
        var picture: Picture
        if (docWidth != -1f && docHeight != -1f) {
            // Both width and height are specified in absolute units.
            bitmapWidth = Math.ceil(docWidth.toDouble()).toInt()
            bitmapHeight = Math.ceil(docHeight.toDouble()).toInt()
            picture = svg.renderToPicture(bitmapWidth, bitmapHeight)
        } else {
            // Use viewBox to find the aspect ratio.
            val viewBox: RectF? = svg.documentViewBox
            if (docWidth != -1f && viewBox != null) {
                // viewBox, and width specified. Work out height from viewBox aspect ratio.
                val width: Float = docWidth
                bitmapWidth = Math.ceil(width.toDouble()).toInt()
                // E.g. width 100, viewBox width 200, viewBox height 50 gives bitmapHeight
                // ceil(50 * 100 / 200) = 25.
                bitmapHeight = Math.ceil((viewBox.height() * width / viewBox.width()).toDouble()).toInt()
                picture = svg.renderToPicture(bitmapWidth, bitmapHeight)
            } else if (docHeight != -1f && viewBox != null) {
                // viewBox, and height specified. Work out width from viewBox aspect ratio.
                val height: Float = docHeight
                bitmapWidth = Math.ceil((viewBox.width() * height / viewBox.height()).toDouble()).toInt()
                bitmapHeight = Math.ceil(height.toDouble()).toInt()
                picture = svg.renderToPicture(bitmapWidth, bitmapHeight)
            } else {
                // We have no sizes to work from. Stick with the defaults.
                picture = svg.renderToPicture(bitmapWidth, bitmapHeight)
            }
        }
        val drawable: PictureDrawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }
}
