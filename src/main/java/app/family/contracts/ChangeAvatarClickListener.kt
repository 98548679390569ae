/*
 * Opens the avatar chooser for a family member. A click logs an analytics event tagged with
 * analyticsLabel, then starts FamilyEditMemberChooseAvatarActivity for a result, passing the
 * current avatar name.
 */
package app.family.contracts

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.family.ui.member.FamilyEditMemberChooseAvatarActivity
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import kotlin.jvm.internal.Ref

/**
 * avatarName is a shared Ref that is read at click time, so a change made to it after this
 * listener was created is still used.
 */
internal class ChangeAvatarClickListener(private val analyticsLabel: String, private val fragment: FamilyMemberProfileFragment, private val avatarName: Ref.ObjectRef<String?>) : (View) -> Unit {

    override fun invoke(click: View) {
        AnalyticsTracker.trackEvent(496, "gerer_profil", "modifier_l_avatar", analyticsLabel, "modifier_l_avatar", null, null, null)
        // 1984 is the request code of the avatar chooser
        this.fragment.startActivityForResult(FamilyEditMemberChooseAvatarActivity.AvatarIntentBuilder.newIntent(this.fragment.context, this.avatarName.element), 1984)
    }
}
