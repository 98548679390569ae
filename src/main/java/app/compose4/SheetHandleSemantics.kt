/*
 * Semantics block that flags its node as hidden from accessibility services; SheetDragHandle
 * passes it to Modifier.semantics.
 */
package app.compose4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility

class SheetHandleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.hideFromAccessibility()
    }

}
