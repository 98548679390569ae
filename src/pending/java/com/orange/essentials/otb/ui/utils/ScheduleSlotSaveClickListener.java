package com.orange.essentials.otb.ui.utils;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.h0_2;

import analytics4.AnalyticsTracker;

import animation.StringFormatter;

import app.schedule.ZenlaniaSchedulingFragment;

import app.scheduling.AddScheduleSlotCoroutine;
import app.scheduling.EditScheduleSlotCoroutine;
import app.scheduling.SchedulingViewModel;

import com.orange.care.mlb.model.InternetRestrictionDevices;
import com.orange.care.mlb.model.InternetRestrictions;
import com.orange.care.mlb.model.ScheduleSlot;
import com.orange.care.mlb.model.ScheduleType;

import coroutines.CoroutineLauncher;

import java.util.ArrayList;

import session.AppSession;

/**
 * Action 0 advances the video controller; any other action saves the form of a ZenlaniaSchedulingFragment
 * target.
 */
public final class ScheduleSlotSaveClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ScheduleSlotSaveClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoControllerView.onNextClick((VideoControllerView) obj, view);
                return;
            default:
                ZenlaniaSchedulingFragment schedulingFragment = (ZenlaniaSchedulingFragment) obj;
                // An invalid form is neither tracked nor saved.
                if (schedulingFragment.isFormValid()) {
                    SchedulingViewModel schedulingViewModel = schedulingFragment.viewModel;
                    String str = schedulingViewModel != null ? schedulingViewModel.title : null;
                    // A null title marks a new slot and logs the add events, a title logs the
                    // modify events. A missing view model is tracked as a plain add.
                    if (str == null) {
                        // In restriction mode the per-device event names are used instead of the
                        // plain slot names.
                        if (schedulingViewModel != null && schedulingViewModel.isInternetRestriction) {
                            AnalyticsTracker.TrackerCompanion trackerCompanion = AnalyticsTracker.Companion;
                            AnalyticsTracker.trackEvent(432, "ajouter_plage_controle_parental_elbedex_equipement", "sauvegarder_ajouter_plage_controle_parental_elbedex_equipement", "ajouter_plage_controle_parental_elbedex_equipement", schedulingFragment.getSelectedDeviceId(), AppSession.INSTANCE.getAccountInfo().getIdentifier(), null, null);
                        } else {
                            AnalyticsTracker.TrackerCompanion trackerCompanion2 = AnalyticsTracker.Companion;
                            AnalyticsTracker.trackEvent(432, "ajouter_plage_elbedex", "sauvegarder_ajouter_plage_elbedex", "ajouter_plage_elbedex", schedulingFragment.getSelectedDeviceId(), AppSession.INSTANCE.getAccountInfo().getIdentifier(), null, null);
                        }
                    } else if (schedulingViewModel != null && schedulingViewModel.isInternetRestriction) {
                        AnalyticsTracker.TrackerCompanion trackerCompanion3 = AnalyticsTracker.Companion;
                        AnalyticsTracker.trackEvent(432, "modifier_plage_controle_parental_elbedex_equipement", "sauvegarder_modifier_plage_controle_parental_elbedex_equipement", "modifier_plage_controle_parental_elbedex_equipement", "sauvegarder_modifier_plage_controle_parental_elbedex_equipement", AppSession.INSTANCE.getAccountInfo().getIdentifier(), null, null);
                    } else {
                        AnalyticsTracker.TrackerCompanion trackerCompanion4 = AnalyticsTracker.Companion;
                        AnalyticsTracker.trackEvent(432, "modifier_plage_elbedex", "sauvegarder_modifier_plage_elbedex", "modifier_plage_elbedex", "sauvegarder_modifier_plage_elbedex", AppSession.INSTANCE.getAccountInfo().getIdentifier(), null, null);
                    }
                    // The view model is read again after prepareSave, not taken from the earlier
                    // reference.
                    schedulingFragment.prepareSave();
                    SchedulingViewModel schedulingViewModel2 = schedulingFragment.viewModel;
                    // Without a view model the click is still tracked, but no save is started.
                    if (schedulingViewModel2 != null) {
                        h0_2 viewState = schedulingViewModel2.viewState;
                        String str3 = schedulingViewModel2.title;
                        ScheduleType scheduleType = schedulingViewModel2.scheduleType;
                        // The selected days are copied into a new list, so later changes to the
                        // selection do not alter this slot.
                        ScheduleSlot scheduleSlot = new ScheduleSlot(str3, StringFormatter.format("T", schedulingViewModel2.startTime, ":00"), StringFormatter.format("T", schedulingViewModel2.endTime, ":00"), scheduleType, null, new ArrayList(schedulingViewModel2.selectedDays), 16, null);
                        InternetRestrictionDevices findSelectedDevice = schedulingViewModel2.findSelectedDevice();
                        // The device id is null when no device is selected. The same slot object
                        // goes into both the restriction payload and the coroutine.
                        InternetRestrictions internetRestrictions = new InternetRestrictions(findSelectedDevice != null ? findSelectedDevice.getId() : null, null, null, null, scheduleSlot, null, 46, null);
                        // The title decides add versus edit here, the same test used for the
                        // analytics above. The view state is set before the coroutine is launched.
                        if (schedulingViewModel2.title == null) {
                            viewState.l(ZenlaniaSchedulingFragment.SlotState.ADDING);
                            CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(schedulingViewModel2), null, null, new AddScheduleSlotCoroutine(schedulingViewModel2, internetRestrictions, scheduleSlot, null), 3);
                            return;
                        }
                        viewState.l(ZenlaniaSchedulingFragment.SlotState.EDITING);
                        CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(schedulingViewModel2), null, null, new EditScheduleSlotCoroutine(schedulingViewModel2, internetRestrictions, scheduleSlot, null), 3);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
