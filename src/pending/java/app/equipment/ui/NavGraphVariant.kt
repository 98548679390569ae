/*
 * Ignores its argument; variant 0 returns j0_2.b over n_2.c(50, 6, null), other values over a new
 * n1_2.
 */
package app.equipment.ui

import alerting.query.j0_2
import alerting.query.o_2
import t.n1_2
import t.n_2

class NavGraphVariant(val variant: Int) : (o_2) -> Any? {
    override fun invoke(transitionSpec: o_2): Any? {
        return when (variant) {
            0 -> j0_2.b(n_2.c(50, 6, null), 2)
            else -> j0_2.b(n1_2(), 2)
        }
    }
}
