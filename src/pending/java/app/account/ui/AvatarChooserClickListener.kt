/*
 * Opens the avatar chooser from the profile fragment, passing the current avatarId.
 */
package app.account.ui

import android.view.View
import com.orange.care.family.ui.member.FamilyEditMemberChooseAvatarActivity

internal class AvatarChooserClickListener(private val fragment: ProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // The chosen result comes back to the fragment tagged with request code 1984.
        fragment.startActivityForResult(FamilyEditMemberChooseAvatarActivity.AvatarIntentBuilder.newIntent(fragment.context, fragment.avatarId), 1984)
    }
}
