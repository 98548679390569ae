/*
 * Each observe call collects repository events into a new, empty list via SelectionCollector,
 * suspending while collection lasts.
 */
package app.selection

import androidx.compose.runtime.MutableState

class SelectionObserver (
    private val repository: AnalyticsScope,
    private val selectionState: MutableState<Boolean>
) {
    suspend fun observe() {
        val selection = mutableListOf<BillSubscriptionFragment>()
        repository.events().collect(SelectionCollector(selectionState, selection))
    }
}
