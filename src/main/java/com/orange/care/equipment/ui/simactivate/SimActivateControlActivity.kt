/*
 * Shows SimActivateControlFragment in the bottom-navigation activity. Tab INITIAL_INDEX is
 * selected once, during creation, and the home button is made to act as back.
 */
package com.orange.care.equipment.ui.simactivate

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.sim2.SimActivateControlFragment
import com.orange.care.core.ui.BottomNavFragActivity

class SimActivateControlActivity : BottomNavFragActivity() {

    companion object {
        internal const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab is selected only at creation, so it is not restored when the screen resumes.
        setTabItemSelected(INITIAL_INDEX)
        setHomeAsBackAction()
    }

    public override fun onCreatePane(): Fragment = SimActivateControlFragment()
}
