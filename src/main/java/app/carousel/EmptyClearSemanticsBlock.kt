/*
 * Semantics block that adds no properties, passed to clearAndSetSemantics.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class EmptyClearSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
    }
}
