package account.changecivility

import semantics.SemanticsScope

/**
 * Semantics block that adds nothing, for nodes that need no extra semantics.
 */
internal class EmptySemantics : (SemanticsScope) -> Unit {
  override fun invoke(p1: SemanticsScope) = Unit
}
