/*
 * Bottom-navigation screen whose single pane is a FamilyAssociateMemberFragment. After the base
 * setup in onCreate, it makes the home button act as back and selects tab index 4.
 */
package com.orange.care.family.ui.member

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity

class FamilyAssociateMemberContractActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment {
        return FamilyAssociateMemberFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
        setTabItemSelected(4)
    }

    companion object {

        internal const val DEFAULT_VALUE  = 0
    }
}
