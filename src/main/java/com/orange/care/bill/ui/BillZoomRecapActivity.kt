/*
 * Hosts BillZoomFragment inside the bottom-navigation shell; unlike the other bill screens, its
 * pane is declared non-null.
 */
package com.orange.care.bill.ui

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import payment.BillZoomFragment

class BillZoomRecapActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment {
        return BillZoomFragment()
    }
}
