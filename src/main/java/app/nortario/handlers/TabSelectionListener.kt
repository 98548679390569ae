/*
 * Switches the fragment's content as tabs are selected. The from tab shows the international
 * container and hides the suggested one, and the to tab does the reverse. Each switch is tracked
 * with its own label.
 */
package app.nortario.handlers

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import analytics4.AnalyticsTracker

class TabSelectionListener(private val fragment: NortarioFragment):TabLayout.OnTabSelectedListener {
    /**
     * Reselecting or leaving a tab changes nothing; only a newly selected tab can switch the
     * containers.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A tab that is neither fromTab nor toTab, or null, matches neither test and leaves both
        // containers as they are.
        if (tab == fragment.fromTab) { AnalyticsTracker.trackClick(432, "onglet_mobile", "onglet_mobile", fragment.resultTag, "nr", fragment.targetKey, null, null);  fragment.internationalContainer?.visibility = View.VISIBLE; fragment.suggestedContainer?.visibility = View.GONE}
        if (tab == fragment.toTab) { AnalyticsTracker.trackClick(432, "onglet_fixe", "onglet_fixe", fragment.resultTag, "nr", fragment.targetKey, null, null);  fragment.internationalContainer?.visibility = View.GONE; fragment.suggestedContainer?.visibility = View.VISIBLE}
    }
}
