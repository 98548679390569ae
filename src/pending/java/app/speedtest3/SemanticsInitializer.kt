package app.speedtest3

import x2.g0_2
import x2.k0_2

/**
 * Semantics block of the nPerf title.
 */
internal class SemanticsInitializer : Function1<k0_2, Unit> {
    /**
     * Stateless, so NperfSection builds one instance and reuses it on later compositions.
     */
    override fun invoke(it: k0_2) {
        g0_2.b(it)
    }
}
