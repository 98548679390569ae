package fenrara

// Transition lambda handed to the NavHost
class NavHostBuilderLambda : Function1<Any?, Any?> {

    /**
     * navHost is ignored; the result never depends on it.
     */
    override fun invoke(navHost: Any?): Any? {
        return s.j0_2.b(t.n1_2<Any?>(), 2)
    }
}
