/*
 * Function object whose result never depends on its o_2 argument; every call makes the same j0_2.b
 * call.
 */
package app.category

import alerting.query.j0_2
import alerting.query.o_2
import t.n_2

internal class NavGraphAction : (o_2) -> Any {
    override fun invoke(p1: o_2): Any {
        return j0_2.b(n_2.c(50, 6, null), 2)
    }
}
