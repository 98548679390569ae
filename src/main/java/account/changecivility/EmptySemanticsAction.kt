/*
 * Semantics callback that does nothing, so applying it adds no semantics properties.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class EmptySemanticsAction : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(p1: SemanticsPropertyReceiver) = Unit
}
