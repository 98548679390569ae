/*
 * Hosts the bill report inside the bottom-navigation shell: supplies a new BillBdcReportFragment
 * as the pane, selects the first tab on creation, and sends back presses through the fragment back
 * stack before closing.
 */
package com.orange.care.consumptionreport.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import app.usage3.BillBdcReportFragment

class BillBDCHomeActivity : BottomNavFragActivity() {

    companion object {
        const val DEFAULT_TAB_INDEX: Int = 0
    }

    override fun onCreatePane(): Fragment? {
        return BillBdcReportFragment()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(DEFAULT_TAB_INDEX)
        setHomeAsBackAction()
    }

    override fun backPressed() {
        // Any other pane, or none, skips the stack check and finishes this activity at once.
        val reportFragment = fragment as? BillBdcReportFragment
        if (reportFragment != null) {
            // Pop the fragment back stack if it has entries, otherwise close the hosting activity
            if (reportFragment.activity?.supportFragmentManager?.backStackEntryCount ?: 0 > 0) {
                reportFragment.activity?.supportFragmentManager?.popBackStack()
            } else {
                // If the fragment has no activity, the count reads as 0 and this call does
                // nothing.
                reportFragment.activity?.finish()
            }
        } else {
            finish()
        }
    }
}
