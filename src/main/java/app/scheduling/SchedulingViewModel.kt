/*
 * Holds the editable state of a scheduling screen and exposes LiveData for its view state and
 * operation results. The add and edit coroutines read isInternetRestriction and write
 * errorMessageRes, isSaveEnabled and viewState here. On every access, homelanManager looks up a
 * manager from the equipment cache using deviceId or the session's default contract id, so
 * changing deviceId redirects later calls.
 */
package app.scheduling

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.equipment.HomeLanEquipmentCache
import app.schedule.ZenlaniaSchedulingFragment.SlotState
import session.AppSession
import session.getContractsViewModel
import com.orange.care.equipment.manager.HomeLanManager
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.ScheduleDay
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleType
import com.orange.care.mlb.model.ScheduleValue
import com.orange.mysosh.R
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.launch

class SchedulingViewModel : ViewModel() {
    var title: String? = null
    var scheduleType: ScheduleType? = null
    var startTime: String? = null
    var endTime: String? = null
    var isInternetRestriction: Boolean = false
    var deviceId: String? = null
    var isDirty: Boolean = false
    var dayOfWeek: Int = 0

    var isSaveEnabled = true
    var slots = ArrayList<ScheduleSlot>()
    var selectedDays: MutableList<ScheduleDay> = ArrayList()
    var errorMessageRes = R.string.zenlania_scheduling_edit_error_network

    val viewState = MutableLiveData<SlotState>()
    val operationResult = MutableLiveData<ApiResult2<Any>>()
    val secondaryResult = MutableLiveData<ApiResult2<Any>>()
    val valueResult = MutableLiveData<ApiResult2<ScheduleValue>>()
    val saveResult = MutableLiveData<ApiResult2<Any>>()

    init {
        val today = Calendar.getInstance()
        // Index of today in a week starting on Monday (0) and ending on Sunday (6)
        dayOfWeek = when (today.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            Calendar.SUNDAY -> 6
            else -> 0
        }
        // Starting in IDLE gives an observer a defined state as soon as it attaches.
        viewState.value = SlotState.IDLE
    }

    /**
     * Keeps selectedDays free of duplicates: checking MONDAY twice leaves one MONDAY, and
     * unchecking removes every equal entry.
     */
    fun toggleDaySelection(scheduleDay: ScheduleDay, isChecked: Boolean) {
        if (isChecked) {
            if (!selectedDays.contains(scheduleDay)) {
                selectedDays.add(scheduleDay)
            }
        } else {
            selectedDays.removeAll { it == scheduleDay }
        }
    }

    /** Deletes the whole schedule; the result goes to saveResult. */
    fun deletePlanning() {
        viewModelScope.launch { saveResult.value = homelanManager.deleteSchedule() }
    }

    fun findSelectedDevice(): InternetRestrictionDevices? {
        // Returns null when no device list is loaded, otherwise the first device whose id matches
        // the current restrictions' id; with no restrictions the match is against a null id.
        val devices = homelanManager.restrictionDevices ?: return null
        return devices.firstOrNull { device -> device.id == homelanManager.internetRestrictions?.id }
    }

    /**
     * Falls back to an empty id when no external id is found for the chosen contract id.
     */
    val homelanManager: HomeLanManager
        get() = HomeLanEquipmentCache.getManager(
            AppSession.getContractsViewModel().findMlbExternalId(
                deviceId ?: AppSession.getContractsViewModel().getDefaultCid()) ?: ""
        )
}
