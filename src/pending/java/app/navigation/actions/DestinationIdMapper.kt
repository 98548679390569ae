/*
 * Maps a back-stack entry to its destination's id.
 */
package app.navigation.actions

import app.nav.NavDestinationEntry

class DestinationIdMapper : Function1<NavDestinationEntry, Int> {
    override fun invoke(it: NavDestinationEntry): Int = it.destination.id
}
