/*
 * Prepares the slot edit screen: it reflects the schedule type in two checkable items, fills
 * default start and end times when unset, shows them in the dropdowns and loads their choices from
 * a string array. It then validates, refreshes, and observes viewState through
 * ScheduleResultHandler, so it needs the fragment's view lifecycle.
 */
package app.schedule

import com.orange.care.mlb.model.ScheduleType
import com.orange.mysosh.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SlotInitRunnable(private val fragment: ZenlaniaSchedulingFragment) : Runnable {
    override fun run() {
        // Other or null schedule types leave both items unchanged.
        when (fragment.viewModel?.scheduleType) {
            ScheduleType.WIFI -> {
                fragment.wifiItem?.checked = true
                fragment.standbyItem?.checked = false
            }
            ScheduleType.STANDBY -> {
                fragment.wifiItem?.checked = false
                fragment.standbyItem?.checked = true
            }
            else -> {}
        }
        // Default start: current time rounded up to the next quarter hour
        if (fragment.viewModel != null && fragment.viewModel?.startTime == null) {
            // Example: at 10:07 the remainder is 7, so 8 minutes are added, giving 10:15; at 10:15
            // nothing is added.
            val cal = Calendar.getInstance().apply {
                val remain = get(Calendar.MINUTE) % 15
                add(Calendar.MINUTE, if (remain != 0) 15 - remain else 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            fragment.viewModel?.startTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.time)
        }

        // Default end: a quarter hour later, rounded up; midnight is shown as 24:00
        if (fragment.viewModel != null && fragment.viewModel?.endTime == null) {
            // Computed from the current time, not from startTime: 10:07 gives minute 22, rounded
            // to 10:30; Calendar rolls minutes past 59 into the next hour, so 23:50 becomes 00:05,
            // then 00:15.
            val cal = Calendar.getInstance().apply {
                set(Calendar.MINUTE, get(Calendar.MINUTE) + 15)
                val remain = get(Calendar.MINUTE) % 15
                add(Calendar.MINUTE, if (remain != 0) 15 - remain else 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            var endTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.time)
            // Example: 23:40 becomes minute 55, rounds to 00:00 and is shown as 24:00.
            if (endTime == "00:00") {
                endTime = "24:00"
            }
            fragment.viewModel?.endTime = endTime
        }
        fragment.viewModel?.startTime?.let {
            fragment.startDropdown?.autoCompleteTextView?.setText(it)
        }
        fragment.viewModel?.endTime?.let {
            fragment.endDropdown?.autoCompleteTextView?.setText(it)
        }

        // The start choices drop the array's last entry and the end choices its first, so the last
        // entry cannot begin a slot and the first cannot end one.
        val timeRanges = fragment.requireContext().resources.getStringArray(R.array.zenlania_scheduling_add_scheduling_slot_items)
        val startTimeRanges = timeRanges.toMutableList().apply {
            removeAt(size - 1) //remove the last
        }
        val endTimeRanges = timeRanges.toMutableList().apply {
            removeAt(0) //remove the first
        }

        fragment.startDropdown?.setItems(startTimeRanges.toTypedArray())
        fragment.endDropdown?.setItems(endTimeRanges.toTypedArray())

        fragment.startDropdown?.textInputLayout?.hint = fragment.resources.getString(R.string.zenlania_scheduling_add_slot_begin)
        fragment.endDropdown?.textInputLayout?.hint = fragment.resources.getString(R.string.zenlania_scheduling_add_slot_end)

        fragment.endDropdown?.let { fragment.validateSlot(it) }
        fragment.refreshSlots()
        // Each run registers a new SlotObserverWrapper, and it stops receiving once the view
        // lifecycle is destroyed.
        fragment.viewModel?.viewState?.observe(fragment.viewLifecycleOwner, SlotObserverWrapper(ScheduleResultHandler(fragment)))
    }
}
