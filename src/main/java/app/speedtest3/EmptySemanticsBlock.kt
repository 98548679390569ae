/*
 * Semantics lambda that leaves its receiver unchanged, adding no properties.
 */
package app.speedtest3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
    }
}
