package com.orange.care.equipment.ui.simunlock

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.equipment.simunlock.SimUnlockFragment
import com.orange.care.core.ui.BottomNavFragActivity

/**
 * The SIM unlock request form; the usage code comes in the "extraUsageCode" extra, which becomes
 * the fragment's argument.
 */
class SimUnlockEditActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(INDEX_DEFAULT)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return SimUnlockFragment()
    }

    companion object {

        private const val INDEX_DEFAULT = 0
    }
}
