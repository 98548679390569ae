/*
 * Hosts StandbyChangeFragment as the only pane, leaving title and navigation to
 * SinglePaneActivity.
 */
package com.orange.care.equipment.ui.nominal

import androidx.fragment.app.Fragment
import app.standby.StandbyChangeFragment
import com.orange.care.core.ui.SinglePaneActivity

class ZenlaniaNominalStandbyChangeActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = StandbyChangeFragment()
}
