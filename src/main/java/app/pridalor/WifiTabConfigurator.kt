package app.pridalor

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orange.care.mlb.model.WifiParametersStandard

/**
 * standards must be the same list given to the pager so tab positions line up with pages.
 */
class WifiTabConfigurator(private val standards: List<WifiParametersStandard>): TabLayoutMediator.TabConfigurationStrategy  {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Set the frequency as tab label
        tab.text = standards[position].frequency
        // Inject the position stored here
        tab.tag = position
    }
}
