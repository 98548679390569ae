/*
 * A function object that, on each call, passes its stored requester to the argument's d.
 */
package deeplink2

import u1.c0_2
import u1.t_2

class FocusPropertiesUpdater(private val requester: c0_2) : (t_2) -> Unit {
    override operator fun invoke(properties: t_2) {
        properties.d(requester)
    }
}
