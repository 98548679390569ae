/*
 * Sets a node's content description to the captured text followed directly by a fixed French
 * sentence, with no separator added.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ChoiceIntroSemanticsLambda(
    val text: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        val text = text + "Vous avez le choix parmi ceux suivants."
        scope.contentDescription = text
    }
}
