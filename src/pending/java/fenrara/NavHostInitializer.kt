/*
 * Function that ignores its argument and returns j0_2.c(n1_2(), 2).
 */
package fenrara

import alerting.query.j0_2
import alerting.query.o_2
import t.n1_2

class NavHostInitializer : (o_2<*>) -> Any {
    override fun invoke(receiver: o_2<*>) = j0_2.c(n1_2(), 2)
}
