/*
 * Glide decoder that parses any input stream into an AndroidSVG document and applies the requested
 * width and height as the document size.
 */
package app.util5

import java.io.IOException
import java.io.InputStream
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException

class SvgStreamDecoder :
    ResourceDecoder<InputStream, SVG> {

    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    override fun decode(
        source: InputStream, width: Int, height: Int,
        options: Options,
    ): Resource<SVG> {
        return try {
            val svg: SVG = SVG.getFromInputStream(source)
            // Integer.MIN_VALUE is Glide's original-size marker, so that dimension keeps the size
            // the SVG declares itself.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth(width.toFloat())
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight(height.toFloat())
            }
            SimpleResource(svg)
        } catch (ex: SVGParseException) {
            // Parse failures are wrapped in IOException, the checked type the decode contract
            // declares.
            throw IOException("Cannot load SVG from stream", ex)
        }
    }
}
