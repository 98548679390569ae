/*
 * Semantics block that adds no properties, passed with mergeDescendants set.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
    }
}
