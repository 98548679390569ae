package account.changecivility

import semantics.SemanticsScope

/**
 * Semantics action that does nothing, so invoking it leaves the scope unchanged.
 */
internal class EmptySemanticsAction : (SemanticsScope) -> Unit {
  override fun invoke(p1: SemanticsScope) = Unit
}
