/*
 * Semantics lambda object that passes its receiver on to x2.g0_2.b when invoked.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class MergeSemanticsBlockAlt : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        x2.g0_2.b(receiver)
    }
}
