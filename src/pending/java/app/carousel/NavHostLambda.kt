/*
 * Function object picked by kind. Kind 0 forwards a semantics receiver to x2.g0_2.b and returns
 * Unit. Other kinds cast to s.o_2 and return s.j0_2.b of t.n_2.c(50, 6, null) and 2.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class NavHostLambda(private val kind: Int) : (Any) -> Any {
    override fun invoke(target: Any): Any {
        return when (kind) {
            0 -> {
                x2.g0_2.b(target as SemanticsPropertyReceiver)
                Unit
            }
            else -> {
                target as s.o_2
                s.j0_2.b(t.n_2.c(50, 6, null), 2)
            }
        }
    }
}
