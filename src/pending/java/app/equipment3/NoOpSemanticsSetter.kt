/*
 * A function object that takes a k0_2 receiver and does nothing.
 */
package app.equipment3

import x2.k0_2

class NoOpSemanticsSetter : (k0_2) -> Unit {
    override fun invoke(receiver: k0_2) {
    }
}
