/*
 * Semantics block picked by kind. Kind 0 sets nothing, and any other kind sets the property
 * x2.b0_2.l_3 to true.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsFlagLambda(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> Unit
            else -> scope.set(x2.b0_2.l_3, true)
        }
    }
}
