/*
 * Shows the weekly (days) scheduling screen with ZenlaniaSchedulingDaysFragment as its pane. Both
 * the system back path (backPressed) and the toolbar home item go to the fragment's
 * onBackRequested instead of closing the screen. performBackPressed is the only way left in this
 * class to reach the inherited back behaviour. ensureData sends one analytics event, and its
 * labels depend on whether the equipment's schedule has any slots.
 */
package com.orange.care.equipment.ui.schedule.days

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.zenlania.scheduling.ZenlaniaSchedulingDaysFragment
import app.scheduling.SchedulingDayActivity
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel

class ZenlaniaSchedulingDaysActivity : SchedulingDayActivity() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Calls the base backPressed directly. The override below replaces it without delegating, so
     * without this method the inherited back behaviour could not be reached through this class.
     */
    fun performBackPressed() {
        super.backPressed()
    }

    /**
     * Back is handed to the fragment. If the pane is not a ZenlaniaSchedulingDaysFragment, nothing
     * happens.
     */
    override fun backPressed() {
        (fragment as? ZenlaniaSchedulingDaysFragment)?.onBackRequested()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On utilise le onOptionsItemsSelected pour avoir le comportement du
        //  back button physique même au clic du bouton up de la toolbar
        if (item.itemId == android.R.id.home) {
            (fragment as? ZenlaniaSchedulingDaysFragment)?.onBackRequested()
            // Returning true marks the home item as consumed, so the base handler does not also
            // act on it.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.zenlania_scheduling_days_page_title)
    }

    override fun onCreatePane(): Fragment {
        return ZenlaniaSchedulingDaysFragment()
    }

    override fun ensureData() {
        // isNullOrEmpty covers a null scheduleValue, a null slots list and an empty list alike.
        // For example, an equipment with no schedule at all gets the "aucune plage" labels.
        if (getEquipment().scheduleValue?.slots.isNullOrEmpty()) {
            AnalyticsTracker.track(432, "planifier_aucune_plage_elbedex", "ajouter_plus_planifier_aucune_plage_elbedex", "planifier_aucune_plage_elbedex", "ajouter_plus_planifier_aucune_plage_elbedex", AppSession.getContractsViewModel().selectedCid, null, null)
        } else {
            AnalyticsTracker.track(432, "planifier_semainier_elbedex", "ajouter_plus_planifier_semainier_elbedex", "planifier_semainier_elbedex", "ajouter_plus_planifier_semainier_elbedex", AppSession.getContractsViewModel().selectedCid, null, null)
        }
    }
}
