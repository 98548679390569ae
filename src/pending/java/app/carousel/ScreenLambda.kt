/*
 * Kind 0 casts its argument to a semantics receiver and returns Unit. Any other kind casts it to
 * s.o_2 and returns s.c1_2.a.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ScreenLambda(private val kind: Int) : (Any) -> Any {
    override fun invoke(target: Any): Any {
        return when (kind) {
            0 -> {
                target as SemanticsPropertyReceiver
                Unit
            }
            else -> {
                target as s.o_2
                s.c1_2.a
            }
        }
    }
}
