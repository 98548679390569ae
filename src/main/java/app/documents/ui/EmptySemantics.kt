/*
 * A semantics block that sets no properties, leaving the node's semantics unchanged.
 */
package app.documents.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class EmptySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {}
}
