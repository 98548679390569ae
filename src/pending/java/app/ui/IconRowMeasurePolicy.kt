/*
 * Lays out a row made of an optional leading icon, a required label and an optional trailing icon,
 * picked where h_2.a of a child equals "leadingIcon", "label" or "trailingIcon". The icons are
 * measured first. The label is then measured with their summed width passed negatively to
 * o3.c_2.j. Each child is centred vertically in a row as tall as its tallest child.
 */
package app.ui

import androidx.compose.ui.layout.h_2
import androidx.compose.ui.layout.q_2
import kotlin.math.max
import n2.c0_2
import n2.d0_2
import n2.e0_2
import n2.n_2
import n2.o_2

class IconRowMeasurePolicy : d0_2 {
    override fun c(scope: q_2, list: List<c0_2>, constraints: Long): e0_2 {
        val leadingContentReference =
            list.firstOrNull { h_2.a(it) == "leadingIcon" }
                ?.Y(o3.b_2.a(0, constraints, 0, 0, 0, 10))
        val leadingContentWidth = leadingContentReference?.a_7 ?: 0
        val leadingContentHeight = leadingContentReference?.b ?: 0

        val trailingContentReference =
            list.firstOrNull { h_2.a(it) == "trailingIcon" }
                ?.Y(o3.b_2.a(0, constraints, 0, 0, 0, 10))
        val trailingContentWidth = trailingContentReference?.a_7 ?: 0
        val trailingContentHeight = trailingContentReference?.b ?: 0

        // first throws NoSuchElementException when no child matches "label", so that child is
        // required.
        val labelReference = list.first { h_2.a(it) == "label" }.Y(
            o3.c_2.j(-(leadingContentWidth + trailingContentWidth), 0, 2, constraints)
        )
        val labelWidth = labelReference.a_7
        val midContentHeight = labelReference.b

        val width = leadingContentWidth + labelWidth + trailingContentWidth
        // For example, icons 24 high and a label 20 high give a height of 24, so the label sits at
        // y = (24 - 20) / 2 = 2.
        val height = max(leadingContentHeight, max(midContentHeight, trailingContentHeight))

        return q_2.t1(scope, width, height) {
            leadingContentReference?.t(0, (height - leadingContentHeight) / 2)
            labelReference.t(leadingContentWidth, (height - midContentHeight) / 2)
            trailingContentReference?.t(
                leadingContentWidth + labelWidth,
                (height - trailingContentHeight) / 2
            )
        }
    }

    override fun a(scope: o_2, list: List<n_2>, size: Int): Int =
        list.sumOf { it.P(size) }

    override fun e(scope: o_2, list: List<n_2>, size: Int): Int =
        list.sumOf { it.N(size) }

    /**
     * f and g return 0 when the list is empty.
     */
    override fun f(scope: o_2, list: List<n_2>, size: Int): Int =
        list.maxOfOrNull { it.t(size) } ?: 0

    override fun g(scope: o_2, list: List<n_2>, size: Int): Int =
        list.maxOfOrNull { it.E(size) } ?: 0
}
