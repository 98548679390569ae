package app.documents.ui

import alerting.query.j0_2
import alerting.query.o_2
import t.n1_2

class DocumentsNavHostBuilder : (o_2) -> Any? {
    /**
     * scope is ignored; the result depends only on the fixed arguments.
     */
    override fun invoke(scope: o_2): Any? = j0_2.b(n1_2(), 2)
}
