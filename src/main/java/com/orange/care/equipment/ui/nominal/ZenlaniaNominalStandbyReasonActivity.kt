/*
 * Hosts ZenlaniaNominalReasonFragment as the only pane, leaving title and navigation to
 * SinglePaneActivity.
 */
package com.orange.care.equipment.ui.nominal

import androidx.fragment.app.Fragment
import app.standby.ZenlaniaNominalReasonFragment
import com.orange.care.core.ui.SinglePaneActivity

class ZenlaniaNominalStandbyReasonActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = ZenlaniaNominalReasonFragment()
}
