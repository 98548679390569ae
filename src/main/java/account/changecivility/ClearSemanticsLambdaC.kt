/*
 * Empty semantics callback; invoking it adds nothing to the receiver.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClearSemanticsLambdaC : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
