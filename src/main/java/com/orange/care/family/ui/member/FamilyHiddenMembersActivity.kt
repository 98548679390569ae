/*
 * Single-pane screen whose only content is the AddMemberFragment member list.
 */
package com.orange.care.family.ui.member

import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity

class FamilyHiddenMembersActivity : SinglePaneActivity() {
    override fun onCreatePane(): Fragment {
        return AddMemberFragment()
    }
}
