/*
 * Marks the caller's handled flag, then navigates to the entry's destination. It passes the run of
 * entries since the last navigated index, up to and including this entry. The shared index then
 * moves past the entry.
 */
package app.navigation.actions

import android.os.Bundle
import app.nav.NavBackStackEntry
import kotlin.jvm.internal.Ref

class EntryListSliceAction(
    @JvmField val handled: Ref.BooleanRef,
    @JvmField val entries: ArrayList<NavBackStackEntry>,
    @JvmField val lastNavigatedIndex: Ref.IntRef,
    @JvmField val owner: NavControllerImpl,
    @JvmField val args: Bundle?,
) : Function1<NavBackStackEntry, Unit> {
    override fun invoke(entry: NavBackStackEntry) {
        handled.element = true
        val indexOf = entries.indexOf(entry)
        val slice: List<NavBackStackEntry> =
            if (indexOf != -1) {
                val start = lastNavigatedIndex.element
                // For example, with lastNavigatedIndex 1 and the entry at 3, the slice is entries
                // 1 to 3 and the index becomes 4. An entry not in the list gives an empty slice
                // and leaves the index unchanged.
                entries.subList(start, indexOf + 1).also {
                    lastNavigatedIndex.element = indexOf + 1
                }
            } else {
                emptyList()
            }
        owner.navigateInternal(entry.destination, args, entry, slice)
    }
}
