/*
 * Bottom-navigation screen hosting an AssociateMemberFragment as its pane. After the base setup in
 * onCreate, the home button is turned into a back action and tab index 4 is marked selected.
 */
package com.orange.care.family.ui.member

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import app.family.contracts.AssociateMemberFragment

class FamilyAssociateMemberRestrictedActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment {
        return AssociateMemberFragment()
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
