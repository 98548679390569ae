/*
 * Hosts MobileNetworkRepairFragment as the pane of a bottom-navigation activity, selecting tab
 * index 0 once during creation and making the home button act as back.
 */
package com.orange.care.equipment.ui.mobilenetwork

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.location.ui.MobileNetworkRepairFragment
import com.orange.care.core.ui.BottomNavFragActivity

class MobileNetworkRepairActivity :  BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(0)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = MobileNetworkRepairFragment()
}
