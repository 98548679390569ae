/*
 * Radio-row click handler that stores the tapped member and its position on the fragment, then
 * unchecks every row and checks this one, leaving a single selection.
 */
package app.family.contracts

import android.view.View
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyAssociateMemberFragment
import com.orange.ob1.ui.Ob1RadioButtonListInverted

class RadioSelectListener(private val fragment: FamilyAssociateMemberFragment, private val member: FamilyMember, private val position: Int, private val radioList: Ob1RadioButtonListInverted) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.member = member
        fragment.pendingCount = position
        fragment.memberItems.forEach { it.checkable?.isChecked = false }
        radioList.checkable?.isChecked = true
    }
}
