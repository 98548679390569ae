/*
 * Bottom-navigation activity that returns a fresh O2ServiceFragment as its content pane on each
 * onCreatePane call.
 */
package com.orange.care.o2.ui.o2.service

import androidx.fragment.app.Fragment
import app.o2.offer.O2ServiceFragment
import com.orange.care.core.ui.BottomNavFragActivity

class O2ServiceActivity : BottomNavFragActivity() {
    override fun onCreatePane(): Fragment = O2ServiceFragment()
}
