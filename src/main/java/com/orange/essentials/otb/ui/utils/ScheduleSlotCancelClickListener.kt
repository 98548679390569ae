package com.orange.essentials.otb.ui.utils

import android.view.View
import analytics4.AnalyticsTracker
import app.schedule.ZenlaniaSchedulingFragment
import com.orange.care.core.ui.BaseActivity
import session.AppSession
import session.getContractsViewModel

/**
 * Cancels the form of a ZenlaniaSchedulingFragment target (action 1, the only one the app builds;
 * the video controller's own action runs in its library).
 */
class ScheduleSlotCancelClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val schedulingFragment = target as ZenlaniaSchedulingFragment
        val cid = AppSession.getContractsViewModel().selectedCid
        // Cancel logs the add event names whether or not a title exists; only restriction mode
        // changes the names.
        if (schedulingFragment.viewModel?.isInternetRestriction == true) {
            AnalyticsTracker.trackEvent(432, "ajouter_plage_controle_parental_elbedex_equipement", "annuler_ajouter_plage_controle_parental_elbedex_equipement", "ajouter_plage_controle_parental_elbedex_equipement", "annuler_ajouter_plage_controle_parental_elbedex_equipement", cid, null, null)
        } else {
            AnalyticsTracker.trackEvent(432, "ajouter_plage_elbedex", "annuler_ajouter_plage_elbedex", "ajouter_plage_elbedex", "annuler_ajouter_plage_elbedex", cid, null, null)
        }
        // Back navigation needs a hosting BaseActivity. With no activity or another activity type,
        // the event is logged but the screen stays open.
        (schedulingFragment.activity as? BaseActivity)?.backPressed()
    }
}
