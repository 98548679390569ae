/*
 * Applies g0_2.d(p1, 0) to the given k0_2 only when accountChange is 0; any other value leaves it
 * untouched.
 */
package app.category

import x2.g0_2
import x2.k0_2

internal class SemanticsSetter(private val accountChange: Int) : (k0_2) -> Unit {
    override fun invoke(p1: k0_2) {
        when (accountChange) {
            0 -> {
                g0_2.d(p1, 0)
            }
        }
    }
}
