/*
 * On a click, tracks the tap with an add or edit label chosen from the fragment's mode, then opens
 * the avatar chooser for the member's current avatar.
 */
package app.family.contracts

import android.view.View
import android.widget.Button
import analytics4.AnalyticsTracker
import com.orange.care.family.ui.member.FamilyEditMemberChooseAvatarActivity
import com.orange.care.family.ui.member.FamilyMemberFragment

class AvatarPickClickListener(private val button: Button, private val fragment: FamilyMemberFragment) :
        View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsTracker.trackClick(432, "avatar", button.text?.toString()
                , if (FamilyMemberFragment.Mode.ADD_FROM_SCRATCH == fragment.mode)
            "ajouter_infos_profil"
        else
            "modifier_infos_profil",
                button.text?.toString(), fragment.contractId, null, null)

        val avatarId = if (fragment.member?.avatar != null) fragment.member?.avatar?.id else null
        // The chooser's result comes back to the fragment's onActivityResult under request code
        // 1984. avatarId is null when the member or its avatar is missing.
        fragment.startActivityForResult(FamilyEditMemberChooseAvatarActivity.AvatarIntentBuilder.newIntent(fragment.context, avatarId),
                1984)
    }


}
