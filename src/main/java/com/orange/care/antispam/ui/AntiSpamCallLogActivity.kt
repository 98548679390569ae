/*
 * Shows the anti-spam call log in a bottom-navigation activity, with tab 4 selected and the home
 * button acting as back.
 */
package com.orange.care.antispam.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import antispam.CallLogFragment

import com.orange.care.core.ui.BottomNavFragActivity

class AntiSpamCallLogActivity : BottomNavFragActivity() {

    override fun onBackPressed() {
        // Back closes the activity when the back stack is empty; otherwise it pops the top
        // fragment.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(4)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return CallLogFragment()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
