/*
 * Handles taps on profile grid items from NewProfileFragment. The sentinel member with id add logs
 * an add-profile click and opens the identity editor in ADD_FROM_SCRATCH mode. Any other member
 * logs an avatar click and opens FamilyMemberActivity for that member.
 */
package app.account.ui

import android.content.Intent
import analytics4.AnalyticsTracker
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity
import com.orange.care.family.ui.member.FamilyMemberActivity
import com.orange.care.family.ui.member.FamilyMemberFragment

/**
 * Listener for family member item click
 */
class MemberSelectListener(private val fragment: NewProfileFragment) : (FamilyMember, Int) -> Unit {

    override fun invoke(customerInfo: FamilyMember, index: Int) {
        // The id add marks the trailing add-profile tile that NewProfileFragment appends after the
        // real members.
        if (customerInfo.id == "add") {
            AnalyticsTracker.trackClick(
                496,
                "vos_profils",
                "ajouter_un_profil",
                "vos_profils",
                "ajouter_un_profil",
                null,
                null,
                null
            )
            fragment.startActivity(
                FamilyEditMemberIdentityActivity.IdentityIntentBuilder.newIntent(
                    fragment.context,
                    null,
                    FamilyMemberFragment.Mode.ADD_FROM_SCRATCH,
                    null
                )
            )
        } else {
            // The index is the adapter position, and the fragment puts the owner first, so
            // position 0 logs avatar_titulaire and position 2 logs avatar_autre.
            val suffix = when (index) {
                0 -> "avatar_titulaire"
                else -> "avatar_autre"
            }
            AnalyticsTracker.trackClick(
                496,
                "vos_profils",
                suffix,
                "vos_profils",
                suffix,
                null,
                null,
                null
            )
            val intent = Intent(fragment.requireContext(), FamilyMemberActivity::class.java).apply {
                // The member is passed by id only, under the key FamilyMemberIdKey.
                putExtra("FamilyMemberIdKey", customerInfo.id)
            }
            fragment.startActivity(intent)
        }
    }
}
