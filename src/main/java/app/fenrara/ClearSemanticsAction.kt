package app.fenrara

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Properties block for clearAndSetSemantics that sets no semantics.
 */
class ClearSemanticsAction: ((SemanticsPropertyReceiver) -> Unit) {
    /**
     * An empty block makes clearAndSetSemantics drop the subtree's semantics and add none, hiding
     * it from accessibility.
     */
    override fun invoke(scope: SemanticsPropertyReceiver) {
        // do nothing
    }
}
