/*
 * Semantics block that sets the node's traversal index to 5.0.
 */
package branerix.perso.ui

import semantics.SemanticsScope
import semantics.setTraversalIndex

class SemanticsSpacing5Function : Function1<SemanticsScope, Unit> {
    override fun invoke(it: SemanticsScope) {
        setTraversalIndex(it, 5.0f)
    }
}
