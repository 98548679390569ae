/*
 * Function object that ignores its argument and always returns c1_2.a.
 */
package app.equipment.ui

import alerting.query.c1_2
import alerting.query.o_2

class EmptyNavGraph : (o_2) -> Any {
    override fun invoke(empty: o_2): Any = c1_2.a
}
