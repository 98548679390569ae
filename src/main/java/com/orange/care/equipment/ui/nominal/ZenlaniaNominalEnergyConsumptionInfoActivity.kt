/*
 * Shows EnergyConsumptionFragment as the pane of a bottom-navigation activity; after
 * super.onCreate it sets the consumption info title and makes the home button act as back.
 */
package com.orange.care.equipment.ui.nominal

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.standby.EnergyConsumptionFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class ZenlaniaNominalEnergyConsumptionInfoActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.zenlania_sominal_energy_consumption_info_title)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = EnergyConsumptionFragment()
}
