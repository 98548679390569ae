package com.orange.essentials.otb.ui.utils

import android.view.View
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.schedule.ZenlaniaSchedulingFragment
import app.scheduling.addScheduleSlotCoroutine
import app.scheduling.editScheduleSlotCoroutine
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.care.mlb.model.ScheduleSlot
import kotlinx.coroutines.launch
import session.AppSession
import session.getContractsViewModel

/**
 * Saves the form of a ZenlaniaSchedulingFragment target (action 1, the only one the app builds;
 * the video controller's own action runs in its library).
 */
class ScheduleSlotSaveClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val schedulingFragment = target as ZenlaniaSchedulingFragment
        // An invalid form is neither tracked nor saved.
        if (!schedulingFragment.isFormValid()) {
            return
        }
        val schedulingViewModel = schedulingFragment.viewModel
        val cid = AppSession.getContractsViewModel().selectedCid
        // A null title marks a new slot and logs the add events, a title logs the modify events. A
        // missing view model is tracked as a plain add. In restriction mode the per-device event
        // names are used instead of the plain slot names.
        if (schedulingViewModel?.title == null) {
            if (schedulingViewModel != null && schedulingViewModel.isInternetRestriction) {
                AnalyticsTracker.trackEvent(432, "ajouter_plage_controle_parental_elbedex_equipement", "sauvegarder_ajouter_plage_controle_parental_elbedex_equipement", "ajouter_plage_controle_parental_elbedex_equipement", schedulingFragment.selectedDeviceId, cid, null, null)
            } else {
                AnalyticsTracker.trackEvent(432, "ajouter_plage_elbedex", "sauvegarder_ajouter_plage_elbedex", "ajouter_plage_elbedex", schedulingFragment.selectedDeviceId, cid, null, null)
            }
        } else if (schedulingViewModel.isInternetRestriction) {
            AnalyticsTracker.trackEvent(432, "modifier_plage_controle_parental_elbedex_equipement", "sauvegarder_modifier_plage_controle_parental_elbedex_equipement", "modifier_plage_controle_parental_elbedex_equipement", "sauvegarder_modifier_plage_controle_parental_elbedex_equipement", cid, null, null)
        } else {
            AnalyticsTracker.trackEvent(432, "modifier_plage_elbedex", "sauvegarder_modifier_plage_elbedex", "modifier_plage_elbedex", "sauvegarder_modifier_plage_elbedex", cid, null, null)
        }
        // The view model is read again after prepareSave, not taken from the earlier reference.
        schedulingFragment.prepareSave()
        // Without a view model the click is still tracked, but no save is started.
        val viewModel = schedulingFragment.viewModel ?: return
        // The selected days are copied into a new list, so later changes to the selection do not
        // alter this slot.
        val scheduleSlot = ScheduleSlot(viewModel.title, "T" + viewModel.startTime + ":00", "T" + viewModel.endTime + ":00", viewModel.scheduleType, days = ArrayList(viewModel.selectedDays))
        // The device id is null when no device is selected. The same slot object goes into both
        // the restriction payload and the coroutine.
        val internetRestrictions = InternetRestrictions(id = viewModel.findSelectedDevice()?.id, slot = scheduleSlot)
        // The title decides add versus edit here, the same test used for the analytics above. The
        // view state is set before the coroutine is launched.
        if (viewModel.title == null) {
            viewModel.viewState.value = ZenlaniaSchedulingFragment.SlotState.ADDING
            viewModel.viewModelScope.launch { addScheduleSlotCoroutine(viewModel, internetRestrictions, scheduleSlot) }
        } else {
            viewModel.viewState.value = ZenlaniaSchedulingFragment.SlotState.EDITING
            viewModel.viewModelScope.launch { editScheduleSlotCoroutine(viewModel, internetRestrictions, scheduleSlot) }
        }
    }
}
