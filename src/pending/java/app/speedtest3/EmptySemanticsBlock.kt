package app.speedtest3

import x2.k0_2

/**
 * Adds nothing and keeps no state, so NperfSection keeps a single instance for the message
 * modifier.
 */
internal class EmptySemanticsBlock : Function1<k0_2, Unit> {
    override fun invoke(it: k0_2) {
    }
}
