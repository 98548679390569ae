/*
 * Shows NotificationSettingsFragment inside the bottom-navigation activity, selecting tab index 4
 * and turning the home button into a back action after the parent's onCreate.
 */
package com.orange.care.core.ui.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.settings4.NotificationSettingsFragment
import com.orange.care.core.ui.BottomNavFragActivity

class SettingsFragmentActivity : BottomNavFragActivity() {

    public override fun onCreate(intent: Bundle?) {
        super.onCreate(intent)

        setTabItemSelected(4)
        setHomeAsBackAction()

    }

    override fun onCreatePane(): Fragment {
        return NotificationSettingsFragment()
    }
}
