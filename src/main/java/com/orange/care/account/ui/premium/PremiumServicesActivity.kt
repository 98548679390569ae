/*
 * Hosts PremiumServicesFragment under the bottom-navigation base, turning the home button into a
 * back action once the activity is created.
 */
package com.orange.care.account.ui.premium

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import premium.PremiumServicesFragment

class PremiumServicesActivity : BottomNavFragActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return PremiumServicesFragment()
    }

    /**
     * Tab 4 is marked selected before the base onResume runs, the same tab the profile screens
     * select.
     */
    override fun onResume() {
        setTabItemSelected(4)
        super.onResume()
    }
}
