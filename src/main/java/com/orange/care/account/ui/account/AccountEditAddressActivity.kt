/*
 * Shows AccountEditAddressFragment as its pane, makes the home button act as back, and selects tab
 * item 4 on each resume before the base class resumes.
 */
package com.orange.care.account.ui.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.account.contact.AccountEditAddressFragment
import com.orange.care.core.ui.BottomNavFragActivity

class AccountEditAddressActivity : BottomNavFragActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
    }


    override fun onCreatePane(): Fragment = AccountEditAddressFragment()

    override fun onResume() {
        setTabItemSelected(4)
        super.onResume()
    }

}
