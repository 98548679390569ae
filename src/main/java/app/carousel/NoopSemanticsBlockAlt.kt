/*
 * Semantics lambda object that leaves the receiver unchanged and adds no properties when invoked.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class NoopSemanticsBlockAlt() : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Aucune propriété sémantique ajoutée
    }
}
