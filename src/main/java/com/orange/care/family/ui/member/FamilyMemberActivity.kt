/*
 * Bottom-navigation screen showing a FamilyMemberProfileFragment. onCreate selects tab index 4
 * before turning the home button into a back action.
 */
package com.orange.care.family.ui.member

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity

class FamilyMemberActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment {
        return FamilyMemberProfileFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(4)
        setHomeAsBackAction()
    }

    companion object {

        internal const val DEFAULT_VALUE  = 0
    }
}
