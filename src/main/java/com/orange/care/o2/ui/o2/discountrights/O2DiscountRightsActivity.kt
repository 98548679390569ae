/*
 * Screen that shows DiscountRightsFragment as its pane, with no setup of its own.
 */
package com.orange.care.o2.ui.o2.discountrights

import androidx.fragment.app.Fragment
import app.discount.DiscountRightsFragment
import com.orange.care.core.ui.BottomNavFragActivity

class O2DiscountRightsActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment {
        return DiscountRightsFragment()
    }
}
