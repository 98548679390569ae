/*
 * Passes every k0_2 receiver it is invoked with straight to g0_2.b.
 */
package app.equipment3

import x2.g0_2
import x2.k0_2

class SemanticsSetter : (k0_2) -> Unit {
    override fun invoke(receiver: k0_2) {
        g0_2.b(receiver)
    }
}
