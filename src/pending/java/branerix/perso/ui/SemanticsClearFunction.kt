/*
 * Semantics block that passes its scope to clearSemantics.
 */
package branerix.perso.ui

import semantics.SemanticsScope
import semantics.clearSemantics

class SemanticsClearFunction : Function1<SemanticsScope, Unit> {
    override fun invoke(it: SemanticsScope) {
        clearSemantics(it)
    }
}
