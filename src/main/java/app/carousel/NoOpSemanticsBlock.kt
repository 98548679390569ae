package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block that sets nothing, so it leaves the node's properties unchanged.
 */
class NoOpSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
    }
}
