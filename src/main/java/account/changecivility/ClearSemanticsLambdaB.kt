/*
 * Semantics callback that does nothing, leaving the receiver's properties as they were.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClearSemanticsLambdaB : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
