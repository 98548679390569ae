/*
 * Places the measured children one after another, using each one's precomputed offset and an
 * alignment on the cross axis.
 */
package app.layout.insets

import androidx.compose.ui.layout.v_2
import androidx.compose.ui.unit.LayoutDirection

/*
 * Places each child at its offset and aligns it on the cross axis.
 */
class FlowLayoutPlacer(
    @JvmField val children: Array<v_2>,
    @JvmField val flowLayoutData: FlowLayoutData,
    @JvmField val availableWidth: Int,
    @JvmField val offsets: IntArray
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        p1 as v_2.a_2

        children.forEachIndexed { childrenIndex, placeable ->
            val data = (placeable.e() as? RowColumnParentData)
            val crossAxisAlignment = data?.crossAxisAlignment
            // The spare space is availableWidth minus the child's b. For example, with 100 and 40
            // the alignment splits 60, and a child alignment takes precedence over
            // flowLayoutData.alignment.
            val crossAxisPosition =
                crossAxisAlignment?.align(availableWidth - placeable.b, LayoutDirection.Ltr)
                    ?: flowLayoutData.alignment.align(0, availableWidth - placeable.b)

            // offsets must have at least one entry for each child, matched by index.
            v_2.a_2.n(p1, placeable, offsets[childrenIndex], crossAxisPosition)
        }
        return Unit
    }
}
