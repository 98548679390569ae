package app.equipment3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Semantics block that sets no properties
class SemanticsNoOpConfig : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The receiver is left untouched, so applying this adds no semantics.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
