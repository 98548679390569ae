/*
 * Shows SimChangeFragment in the bottom-navigation activity with the first tab selected, home
 * acting as back, and the sim_change_title title.
 */
package com.orange.care.equipment.ui.simchange

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.simchange.SimChangeFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

/**
 * Main activity for Sim change feature
 */
internal class SimChangeActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These calls come after super.onCreate, so the base setup has already run.
        setTabItemSelected(INDEX_DEFAULT)
        setHomeAsBackAction()
        setTitle(getString(R.string.sim_change_title))
    }

    override fun onCreatePane(): Fragment {
        return SimChangeFragment()
    }

    companion object {
        private const val INDEX_DEFAULT = 0
    }
}
