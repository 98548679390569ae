/*
 * Handles a pick in the end-time dropdown: it stores the dropdown's text as endTime, then
 * validates the slot and refreshes the slots.
 */
package app.schedule

import android.view.View
import android.widget.AdapterView

class EndSlotSelectedListener(
    private val fragment: ZenlaniaSchedulingFragment
) : (AdapterView<*>, View, Int, Long) -> Unit {

    override fun invoke(
        parent: AdapterView<*>,
        v: View,
        position: Int,
        id: Long
    ) {
        // Position and id are ignored; the value is read from the dropdown text.
        fragment.viewModel?.endTime = fragment.endDropdown?.text.toString()
        // Validation and refresh are skipped when endDropdown is null.
        fragment.endDropdown?.let {
            fragment.validateSlot(it)
            fragment.refreshSlots()
        }
    }
}
