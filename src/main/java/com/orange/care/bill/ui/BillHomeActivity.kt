/*
 * Hosts BillHomeFragment inside the bottom-navigation shell and marks the first tab as selected.
 */
package com.orange.care.bill.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import app.bill.home.BillHomeFragment

class BillHomeActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment? {
        return BillHomeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the base activity's setup is done first; index 0 selects
        // the first tab.
        setTabItemSelected(0)
    }
}
