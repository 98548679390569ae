/*
 * Shows StandbyFragment as the pane of a bottom-navigation activity, with home acting as back and
 * tab 0 selected again each time the screen resumes.
 */
package com.orange.care.equipment.ui.nominal

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.standby.StandbyFragment
import com.orange.care.core.ui.BottomNavFragActivity

class ZenlaniaNominalVeilleActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = StandbyFragment()

    /**
     * Tab 0 is passed on every resume, not only on creation, and before super.onResume runs.
     */
    public override fun onResume() {
        setTabItemSelected(0)
        super.onResume()
    }
}
