/*
 * Bottom-navigation screen for AddContractFragment; each onResume selects tab 4 before the base
 * onResume, then sets a fixed French title and the home-as-back action.
 */
package com.orange.care.account.ui.profile

import androidx.fragment.app.Fragment
import app.account.ui.AddContractFragment
import com.orange.care.core.ui.BottomNavFragActivity

class ProfileAddContractActivity : BottomNavFragActivity() {
    override fun onCreatePane(): Fragment {
        return AddContractFragment()
    }

    override fun onResume() {
        setTabItemSelected(4)
        super.onResume()
        setTitle("Rattacher un contrat")
        setHomeAsBackAction()
    }
}
