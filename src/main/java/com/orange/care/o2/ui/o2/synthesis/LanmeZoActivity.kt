/*
 * Bottom-navigation activity whose content pane is a new SuspendedContractFragment, returned by
 * each onCreatePane call.
 */
package com.orange.care.o2.ui.o2.synthesis

import androidx.fragment.app.Fragment
import app.recycler.SuspendedContractFragment
import com.orange.care.core.ui.BottomNavFragActivity

class LanmeZoActivity : BottomNavFragActivity() {
    override fun onCreatePane(): Fragment = SuspendedContractFragment()
}
