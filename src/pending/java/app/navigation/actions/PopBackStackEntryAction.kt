/*
 * Sets both caller flags to true, then has the controller pop the entry. The pop uses the stored
 * saveState choice and the deque passed in.
 */
package app.navigation.actions

import app.nav.NavBackStackEntry
import kotlin.jvm.internal.Ref

class PopBackStackEntryAction(
    @JvmField val saved: Ref.BooleanRef,
    @JvmField val popped: Ref.BooleanRef,
    @JvmField val owner: NavControllerImpl,
    @JvmField val saveState: Boolean,
    @JvmField val savedInternal: ArrayDeque<NavBackStackEntry>,
) : Function1<NavBackStackEntry, Unit> {
    override fun invoke(entry: NavBackStackEntry) {
        saved.element = true
        popped.element = true
        owner.popBackStackEntry(entry, saveState, savedInternal)
    }
}
