/*
 * Hosts SecureAuthenticationFragment with a string-resource title, the home button acting as back,
 * and tab item 4 selected on resume.
 */
package com.orange.care.account.ui.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.account.contact.SecureAuthenticationFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class AccountSecureAuthentActivity : BottomNavFragActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
        setTitle(R.string.profile_secure_authent_title)
    }

    override fun onCreatePane(): Fragment = SecureAuthenticationFragment()

    override fun onResume() {
        // The tab is selected before super.onResume, so its state is set before the base resume
        // logic runs.
        setTabItemSelected(4)
        super.onResume()
    }
}
