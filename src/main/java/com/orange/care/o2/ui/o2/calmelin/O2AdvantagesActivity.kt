/*
 * Screen that shows O2AdvantagesFragment as its pane, on top of BottomNavFragActivity.
 */
package com.orange.care.o2.ui.o2.calmelin

import androidx.fragment.app.Fragment
import advantage.O2AdvantagesFragment
import com.orange.care.core.ui.BottomNavFragActivity

class O2AdvantagesActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment {
        return O2AdvantagesFragment()
    }
}
