package app.documents.ui

// Transition block passed to the NavHost.
internal class NavHostLambda : Function1<Any?, Any?> {
    /**
     * The argument is never read; the result comes only from the call below.
     */
    override fun invoke(p1: Any?): Any? {
        return s.j0_2.b(t.n1_2(), 2)
    }
}
