/*
 * Sets the caller's popped flag, then navigates to the stored destination with its args. It passes
 * the received entry and an empty list of other entries.
 */
package app.navigation.actions

import android.os.Bundle
import app.nav.NavBackStackEntry
import app.nav.NavDestinationEntry
import kotlin.jvm.internal.Ref

class PopEntryAction(
    @JvmField val popped: Ref.BooleanRef,
    @JvmField val owner: NavControllerImpl,
    @JvmField val backStackEntry: NavDestinationEntry,
    @JvmField val args: Bundle?,
) : Function1<NavBackStackEntry, Unit> {
    override fun invoke(entry: NavBackStackEntry)
    {
        popped.element = true
        owner.navigateInternal(backStackEntry, args, entry, emptyList())
    }
}
