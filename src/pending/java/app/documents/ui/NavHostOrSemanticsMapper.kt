package app.documents.ui

import alerting.query.j0_2
import t.n1_2
import x2.g0_2
import x2.k0_2

/**
 * Mode 0 ignores value. Other modes need a k0_2 and always yield Unit.
 */
class NavHostOrSemanticsMapper(val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> j0_2.c(n1_2(), 2)
        else -> {
            g0_2.b(value as k0_2)
            Unit
        }
    }
}
