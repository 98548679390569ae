/*
 * Hosts the aster detail screen in the bottom-navigation activity. On creation it selects the
 * first tab and makes the home button act as back.
 */
package com.orange.care.aster.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import aster.ui.AsterDetailFragment
import com.orange.care.core.ui.BottomNavFragActivity

class AsterActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(0)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment? {
        return AsterDetailFragment()
    }
}
