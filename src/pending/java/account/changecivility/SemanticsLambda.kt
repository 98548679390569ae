/*
 * Casts the receiver according to kind: 0 expects a SemanticsPropertyReceiver, any other kind
 * expects v1.d_2; a receiver of the wrong type throws ClassCastException.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsLambda(private val kind: Int) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                receiver as SemanticsPropertyReceiver
            }
            else -> {
                receiver as v1.d_2
            }

        }
    }
}
