/*
 * Function object that ignores its o_2 argument and always returns the constant c1_2.a.
 */
package app.category

import alerting.query.c1_2
import alerting.query.o_2

internal class NavHostEmptyLambda : (o_2) -> Any {
    override fun invoke(p1: o_2): Any {
        return c1_2.a
    }
}
