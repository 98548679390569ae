/*
 * Passes each k0_2 receiver given to invoke on to g0_2.b.
 */
package app.documents.ui

import x2.g0_2
import x2.k0_2

class SemanticsLambda : (k0_2) -> Unit {
    override fun invoke(receiver: k0_2) {
        g0_2.b(receiver)
    }
}
