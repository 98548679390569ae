package app.search.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import x2.g0_2

class EmptySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Every invocation forwards the receiver to g0_2.f with the fixed argument 0.
        g0_2.f(receiver, 0)
    }
}
