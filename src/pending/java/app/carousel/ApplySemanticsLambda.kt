/*
 * Semantics block that forwards its receiver to x2.g0_2.b.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ApplySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        x2.g0_2.b(scope)
    }
}
