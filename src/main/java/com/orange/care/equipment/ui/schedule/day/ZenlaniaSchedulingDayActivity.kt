/*
 * Shows the single-day scheduling screen: after the base setup it sets the day page title,
 * supplies ZenlaniaSchedulingFragment as the pane, and uses ensureData to send one analytics
 * event. The event's labels depend on the inherited view model's isInternetRestriction flag.
 */
package com.orange.care.equipment.ui.schedule.day

import android.os.Bundle
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.scheduling.SchedulingDayActivity
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel
import scheduling.ZenlaniaSchedulingFragment

class ZenlaniaSchedulingDayActivity : SchedulingDayActivity() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.zenlania_scheduling_day_page_title)
    }

    override fun onCreatePane(): Fragment {
        return ZenlaniaSchedulingFragment()
    }

    override fun ensureData() {
        // When isInternetRestriction is true, the parental-control labels are sent; otherwise the
        // plain daily-planning labels are sent. Both events pass code 432 and the contract id
        // currently selected in the session.
        if (viewModel.isInternetRestriction) {
            AnalyticsTracker.track(432, "journalier_controle_parental_elbedex_equipement", "ajouter_plus_journalier_controle_parental_elbedex_equipement", "journalier_controle_parental_elbedex_equipement", "ajouter_plus_journalier_controle_parental_elbedex_equipement", AppSession.getContractsViewModel().selectedCid, null, null)
        } else {
            AnalyticsTracker.track(432, "planifier_journalier_elbedex", "ajouter_plus_planifier_journalier_elbedex", "planifier_journalier_elbedex", "ajouter_plus_planifier_journalier_elbedex", AppSession.getContractsViewModel().selectedCid, null, null)
        }
    }
}
