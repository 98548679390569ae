package app.schedule

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.config4.CoreApplication
import app.scheduling.SchedulingViewModel
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.mlb.model.ScheduleDay
import com.orange.essentials.otb.ui.utils.ScheduleSlotCancelClickListener
import com.orange.essentials.otb.ui.utils.ScheduleSlotSaveClickListener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Dropdown
import com.orange.ob1.ui.Ob1RadioButtonList

/**
 * Add / edit screen of one scheduling slot (the pane of ZenlaniaSchedulingAddEditActivity): slot
 * type, start and end times and days, kept in the activity's SchedulingViewModel; the save and
 * delete requests report through its viewState, which drives this screen.
 */
class ZenlaniaSchedulingFragment : IcsProgressFragment() {

    /** Where the slot's save or delete stands. */
    enum class SlotState { IDLE, ADDING, EDITING, DELETING, END, ERROR }

    @JvmField
    var viewModel: SchedulingViewModel? = null

    @JvmField
    var wifiItem: Ob1RadioButtonList? = null

    @JvmField
    var standbyItem: Ob1RadioButtonList? = null

    var startDropdown: Ob1Dropdown? = null
    var endDropdown: Ob1Dropdown? = null
    private var saveButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity fills this view model from its intent before the pane is shown.
        viewModel = ViewModelProvider(requireActivity())[SchedulingViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView(R.layout.fragment_zenlania_scheduling_add_edit)
        val content = contentView
        wifiItem = content.findViewById(R.id.zenlania_scheduling_add_edit_wifi)
        standbyItem = content.findViewById(R.id.zenlania_scheduling_add_edit_standby)
        wifiItem?.setOnClickListener(WifiScheduleClickListener(this))
        standbyItem?.setOnClickListener(NoScheduleClickListener(this))

        startDropdown = content.findViewById(R.id.zenlania_scheduling_add_edit_start)
        endDropdown = content.findViewById(R.id.zenlania_scheduling_add_edit_end)
        startDropdown?.setOnItemClickListener(AdapterView.OnItemClickListener(StartSlotSelectedListener(this)))
        endDropdown?.setOnItemClickListener(AdapterView.OnItemClickListener(EndSlotSelectedListener(this)))

        // Days are shown Monday (0) to Sunday (6), bold when selected.
        val dayNames = resources.getStringArray(R.array.zenlania_scheduling_days_of_week)
        val days = content.findViewById<android.view.ViewGroup>(R.id.zenlania_scheduling_add_edit_days)
        for (index in 0 until days.childCount) {
            val dayView = days.getChildAt(index) as TextView
            dayView.text = dayNames[index]
            dayView.isSelected = viewModel?.selectedDays?.contains(WEEK[index]) == true
            dayView.setTypeface(null, if (dayView.isSelected) 1 else 0)
            dayView.setOnClickListener(DayToggleListener(dayView, this, index))
        }

        saveButton = content.findViewById(R.id.zenlania_scheduling_add_edit_save)
        saveButton?.setOnClickListener(ScheduleSlotSaveClickListener(this, 1))
        content.findViewById<View>(R.id.zenlania_scheduling_add_edit_cancel)
            .setOnClickListener(ScheduleSlotCancelClickListener(this, 1))
        // Only an existing slot (edit mode: it has a title) can be deleted.
        val deleteButton = content.findViewById<View>(R.id.zenlania_scheduling_add_edit_delete)
        deleteButton.visibility = if (viewModel?.title != null) View.VISIBLE else View.GONE
        deleteButton.setOnClickListener(DeleteSlotClickListener(this))

        setContentShown(true, false)
        // Defaults and dropdown items once the views are laid out.
        content.post(SlotInitRunnable(this))
    }

    /** The slot type or the days changed: the form is dirty and the save button follows it. */
    fun onScheduleChanged() {
        viewModel?.isDirty = true
        refreshSlots()
    }

    /** The save button is enabled only while the form holds a whole slot. */
    fun refreshSlots() {
        saveButton?.isEnabled = isFormValid()
    }

    /** The end must come after the start; the end field shows the error otherwise. */
    fun validateSlot(dropdown: Ob1Dropdown) {
        val end = endDropdown ?: return
        if (isTimeRangeValid()) {
            end.setValidDesign()
        } else {
            end.setErrorDesign(getString(R.string.zenlania_scheduling_add_slot_error_end), false)
        }
    }

    /** A type, at least one day and a start before the end. */
    fun isFormValid(): Boolean {
        val model = viewModel ?: return false
        return model.scheduleType != null && model.selectedDays.isNotEmpty() && isTimeRangeValid()
    }

    /** The id of the device whose internet restriction is edited, if any (tracking). */
    val selectedDeviceId: String?
        get() = viewModel?.findSelectedDevice()?.id

    /** Copies the times shown into the view model before the request is built from it. */
    fun prepareSave() {
        viewModel?.startTime = startDropdown?.text?.toString()
        viewModel?.endTime = endDropdown?.text?.toString()
    }

    /**
     * Follows the view model's state: a request in progress hides the form, the end of one closes
     * the screen with RESULT_OK, a failure shows the view model's error message.
     */
    fun refreshView() {
        when (viewModel?.viewState?.value) {
            SlotState.ADDING, SlotState.EDITING, SlotState.DELETING -> setContentShown(false, true)
            SlotState.END -> {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            SlotState.ERROR -> {
                setContentShown(true, true)
                AlertDialog.Builder(requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
                    .setCancelable(true)
                    .setMessage(viewModel?.errorMessageRes ?: R.string.zenlania_scheduling_edit_error_network)
                    .setPositiveButton(R.string.bill_ok, null)
                    .show()
                viewModel?.viewState?.value = SlotState.IDLE
            }
            else -> setContentShown(true, true)
        }
    }

    private companion object {
        // Index 0 is Monday through 6 for Sunday, as DayToggleListener maps them.
        val WEEK = listOf(
            ScheduleDay.MONDAY, ScheduleDay.TUESDAY, ScheduleDay.WEDNESDAY, ScheduleDay.THURSDAY,
            ScheduleDay.FRIDAY, ScheduleDay.SATURDAY, ScheduleDay.SUNDAY
        )
    }

    // "HH:mm" texts, "24:00" included, compare in time order.
    private fun isTimeRangeValid(): Boolean {
        val start = startDropdown?.text?.toString().orEmpty()
        val end = endDropdown?.text?.toString().orEmpty()
        return start.isNotEmpty() && end.isNotEmpty() && start < end
    }
}
