/*
 * Hosts BillHistoryFragment inside the bottom-navigation shell, selects the first tab and turns
 * the home button into a back action.
 */
package com.orange.care.bill.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import app.bill.payment.BillHistoryFragment

class BillListActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment? {
        return BillHistoryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same first-tab selection as the home screen, made only after super.onCreate has run the
        // base setup.
        setTabItemSelected(0)
        setHomeAsBackAction()
    }
}
