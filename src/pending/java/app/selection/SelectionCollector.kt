/*
 * Keeps a list from emitted events and sets the state true while it is non-empty; CallLogEntity
 * values are added, AndroidKeyStoreManager values remove their origin.
 */
package app.selection

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class SelectionCollector(
    private val selectionState: MutableState<Boolean>,
    private val list:  MutableList<BillSubscriptionFragment>
) : FlowCollector<BillSubscriptionFragment> {

    override suspend fun emit(value: BillSubscriptionFragment) {
        if (value is CallLogEntity) {
            list.add(value)
        } else if (value is AndroidKeyStoreManager) {
            list.remove(value.origin)
        }
        // Set even for unmatched types.
        selectionState.value = list.isNotEmpty()
    }
}
