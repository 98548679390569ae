package com.orange.essentials.otb.ui.utils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.orange.care.core.ui.BaseActivity;

import analytics4.AnalyticsTracker;

import app.schedule.ZenlaniaSchedulingFragment;

import app.scheduling.SchedulingViewModel;

import session.AppSession;

/**
 * Action 0 steps the video controller back; any other action cancels the ZenlaniaSchedulingFragment form.
 */
public final class ScheduleSlotCancelClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ScheduleSlotCancelClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoControllerView.onBackClick((VideoControllerView) obj, view);
                return;
            default:
                ZenlaniaSchedulingFragment schedulingFragment = (ZenlaniaSchedulingFragment) obj;
                SchedulingViewModel schedulingViewModel = schedulingFragment.viewModel;
                // Cancel logs the add event names whether or not a title exists; only restriction
                // mode changes the names.
                if (schedulingViewModel != null && schedulingViewModel.isInternetRestriction) {
                    AnalyticsTracker.TrackerCompanion trackerCompanion = AnalyticsTracker.Companion;
                    AnalyticsTracker.trackEvent(432, "ajouter_plage_controle_parental_elbedex_equipement", "annuler_ajouter_plage_controle_parental_elbedex_equipement", "ajouter_plage_controle_parental_elbedex_equipement", "annuler_ajouter_plage_controle_parental_elbedex_equipement", AppSession.INSTANCE.getAccountInfo().getIdentifier(), null, null);
                } else {
                    AnalyticsTracker.TrackerCompanion trackerCompanion2 = AnalyticsTracker.Companion;
                    AnalyticsTracker.trackEvent(432, "ajouter_plage_elbedex", "annuler_ajouter_plage_elbedex", "ajouter_plage_elbedex", "annuler_ajouter_plage_elbedex", AppSession.INSTANCE.getAccountInfo().getIdentifier(), null, null);
                }
                FragmentActivity activity = schedulingFragment.getActivity();
                // Back navigation needs a hosting BaseActivity. With no activity or another
                // activity type, the event is logged but the screen stays open.
                BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                if (baseActivity != null) {
                    baseActivity.backPressed();
                    return;
                }
                return;
        }
    }
}
