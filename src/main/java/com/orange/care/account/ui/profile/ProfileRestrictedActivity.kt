/*
 * Bottom-navigation screen showing RestrictedModeFragment; each onResume selects tab 4 before the
 * base onResume and enables the home-as-back action after it.
 */
package com.orange.care.account.ui.profile

import androidx.fragment.app.Fragment
import app.account.ui.RestrictedModeFragment
import com.orange.care.core.ui.BottomNavFragActivity

class ProfileRestrictedActivity : BottomNavFragActivity() {
    override fun onCreatePane(): Fragment {
        return RestrictedModeFragment()
    }

    override fun onResume() {
        setTabItemSelected(4)
        super.onResume()
        setHomeAsBackAction()
    }
}
