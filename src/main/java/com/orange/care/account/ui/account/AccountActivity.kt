/*
 * Hosts an AccountFragment as its single pane, turns the home action into back navigation, and
 * marks tab item 4 as selected on every resume.
 */
package com.orange.care.account.ui.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity

class AccountActivity : BottomNavFragActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment = AccountFragment()

    override fun onResume() {
        setTabItemSelected(4)
        super.onResume()
    }

}
