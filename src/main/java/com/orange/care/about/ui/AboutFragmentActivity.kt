/*
 * Shows the about screen as the single pane of a bottom-navigation activity, selecting tab index 4
 * and making the home button act as back.
 */
package com.orange.care.about.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import about.AboutFragment
import com.orange.care.core.ui.BottomNavFragActivity

class AboutFragmentActivity : BottomNavFragActivity() {
    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(4)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return AboutFragment()
    }

    override fun backPressed() {
        // Pops one fragment at a time; only an empty back stack closes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }
}
