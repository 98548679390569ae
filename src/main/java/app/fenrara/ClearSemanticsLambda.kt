package app.fenrara

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Semantics block that sets no properties, so the node's semantics end up cleared.
class ClearSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * This body must stay empty. Any property set here would be applied to the node.
     */
    override fun invoke(p0: SemanticsPropertyReceiver) {
    }
}
