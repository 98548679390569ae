/*
 * A semantics block with an empty body; it sets no properties on its receiver.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClearSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
