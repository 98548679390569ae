/*
 * Semantics lambda that marks the node it is applied to as a heading for accessibility services.
 */
package app.speedtest3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Semantics block of the nPerf title.
 */
internal class SemanticsInitializer : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.heading()
    }
}
