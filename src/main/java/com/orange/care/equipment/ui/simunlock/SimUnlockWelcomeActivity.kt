/*
 * Shows SimUnlockWelcomeFragment in the bottom-navigation activity with the first tab selected and
 * home acting as back; no title is set here.
 */
package com.orange.care.equipment.ui.simunlock

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.equipment.simunlock.SimUnlockWelcomeFragment
import com.orange.care.core.ui.BottomNavFragActivity

/**
 * Main activity for SIM lock feature
 */
class SimUnlockWelcomeActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // INDEX_DEFAULT is 0, so the first tab is marked.
        setTabItemSelected(INDEX_DEFAULT)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return SimUnlockWelcomeFragment()
    }

    companion object {

        private const val INDEX_DEFAULT = 0
    }

}
