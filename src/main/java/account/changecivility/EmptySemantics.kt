/*
 * Semantics block that sets no property, leaving the node's semantics as they are.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class EmptySemantics : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(p1: SemanticsPropertyReceiver) = Unit
}
