/*
 * Handles a pick in the start-time dropdown: it stores the dropdown's text as startTime, then
 * validates against that dropdown and refreshes the slots.
 */
package app.schedule

import android.view.View
import android.widget.AdapterView

class StartSlotSelectedListener(
    private val fragment: ZenlaniaSchedulingFragment
) : (AdapterView<*>, View, Int, Long) -> Unit {
    override fun invoke(
        parent: AdapterView<*>,
        v: View,
        position: Int,
        id: Long
    ) {
        // Position and id are ignored; validation and refresh only run when startDropdown is
        // non-null.
        fragment.viewModel?.startTime = fragment.startDropdown?.text.toString()
        fragment.startDropdown?.let {
            fragment.validateSlot(it)
            fragment.refreshSlots()
        }
    }

}
