/*
 * Updates a shared list from each emitted BillSubscriptionFragment and then sets the state to
 * whether the list holds anything.
 */
package app.selection

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class ExtendedSelectionCollector(
    private val selectionState: MutableState<Boolean>,
    private val list:  MutableList<BillSubscriptionFragment>
) : FlowCollector<BillSubscriptionFragment> {

    override suspend fun emit(value: BillSubscriptionFragment) {
        if (value is AsterModifyFragment.Added) {
            list.add(value)
        } else if (value is AsterModifyFragment.Removed) {
            // Removed and DestinationInfosKey both drop their origin; List.remove drops only the
            // first equal element and ignores absent ones.
            list.remove(value.origin)
        } else if (value is AsterModifyFragment.DestinationInfosKey) {
            list.remove(value.origin)
        }
        // Runs for every value, even unmatched types.
        selectionState.value = list.isNotEmpty()
    }
}
