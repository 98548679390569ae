package com.orange.care.equipment.ui.mobilenetwork

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.location.ui.MobileNetworkHomeFragment
import com.orange.care.core.ui.BottomNavFragActivity

/** Mobile network home (quality around me, repair entry points) of the contract in the intent; the pane sets its title. */
class MobileNetworkHomeActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(0)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = MobileNetworkHomeFragment()
}
