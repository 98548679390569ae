/*
 * Two semantics blocks with the same behaviour. Each receives a semantics receiver and sets no
 * property on it, so either can serve as an empty semantics lambda.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class NoOpSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
    }
}

class NoopSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Aucune propriété sémantique ajoutée
    }
}
