/*
 * Exposes one invoke operator that returns the result of a fixed call.
 */
package fenrara

class NavHostBuilder {
    operator fun invoke(scope: s.o_2<*>) = s.j0_2.c(t.n1_2(), 2)
}
