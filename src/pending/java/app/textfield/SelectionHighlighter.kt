/*
 * Builds a path around the anchor's text range and hands it to a layer scope. This happens only
 * when the current layout was built from the holder's present text. The path is given a packed
 * offset made from the range's left and top, then set on the scope as a PathShape together with a
 * true flag.
 */
package app.textfield

import app.text.c_2
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.math.min
import w1.g0_2
import w1.i1_2

class SelectionHighlighter(
    val owner: TextLayoutHolder,
    val anchor: c_2.c_3,
) : Function1<Any?, Unit> {

    override fun invoke(layer: Any?) {
        val scope = layer as i1_2
        val ownerText = owner.text
        val layoutState = owner.layoutState
        val layoutText = layoutState.value?.a?.a

        var path: g0_2? = null
        // On a mismatch, path stays null and the scope is not touched.
        if (ownerText == layoutText) {
            val bubble = layoutState.value
            if (bubble != null) {
                val paragraphs = bubble.b
                val range = TextLayoutHolder.rangeInLayout(anchor, bubble)
                if (range != null) {
                    val end = range.c
                    val start = range.b
                    path = bubble.j(start, end)
                    val startBox = bubble.b(start)
                    val last = end - 1
                    val lastBox = bubble.b(last)
                    // When d gives start and last the same value, left is the smaller of the two
                    // boxes' a values; otherwise left is 0.
                    val left = if (paragraphs.d(start) == paragraphs.d(last)) {
                        min(lastBox.a, startBox.a)
                    } else 0.0f
                    val top = startBox.b

                    // packs both coordinates into one Long and negates each half
                    path.t(
                        ((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)) xor
                            0x8000000080000000UL.toLong()
                    )
                }
            }
        }

        if (path != null) {
            val shape = PathShape(path)
            scope.y0(shape)
            scope.o(true)
        }
    }
}
