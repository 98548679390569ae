/*
 * Shows WifiSettingsFragment under the wifi page title in a bottom-navigation activity, with home
 * acting as back and tab 0 selected again each time the screen resumes.
 */
package com.orange.care.equipment.ui.nominal

import android.os.Bundle
import androidx.fragment.app.Fragment
import standby.WifiSettingsFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class ZenlaniaNominalWifiActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.zenlania_nominal_wifi_page_title)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = WifiSettingsFragment()

    /**
     * Selecting the tab here rather than in onCreate reapplies it whenever the user comes back to
     * this screen.
     */
    public override fun onResume() {
        setTabItemSelected(0)
        super.onResume()
    }
}
