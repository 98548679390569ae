package app.util5

import java.io.IOException
import java.io.InputStream
import qa.f_2
import r9.j_2
import app.engine.x_2
import z9.g_2

class SvgStreamDecoder :
    j_2<InputStream, f_2> {

    /**
     * Accepts every stream, so a stream that is not SVG fails during decoding.
     */
    override fun b(source: InputStream, options: r9.h_2): Boolean {
        return true
    }

    override fun a(
        source: InputStream, width: Int, height: Int,
        options: r9.h_2,
    ): x_2<f_2> {
        return try {
            var svg: f_2 = f_2.b(source)
            // Integer.MIN_VALUE means no requested size. A document without a root element fails
            // with IllegalArgumentException.
            if (width != Integer.MIN_VALUE) {
                val root = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                root.r = f_2.o_2(width.toFloat())
            }
            if (height != Integer.MIN_VALUE) {
                val root = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                root.s = f_2.o_2(height.toFloat())
            }
            g_2(svg)
        } catch (ex: qa.h_2) {
            throw IOException("Cannot load SVG from stream", ex)
        }
    }
}
