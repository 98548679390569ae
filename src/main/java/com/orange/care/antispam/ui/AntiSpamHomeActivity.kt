/*
 * Shows the anti-spam home fragment in a bottom-navigation activity; onCreate selects tab 4 after
 * the base setup and turns the home button into a back action.
 */
package com.orange.care.antispam.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import antispam.AntispamHomeFragment

import com.orange.care.core.ui.BottomNavFragActivity

class AntiSpamHomeActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(4)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return AntispamHomeFragment()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
