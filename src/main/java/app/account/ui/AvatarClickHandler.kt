/*
 * Dispatches a view tap according to the kind fixed at construction. For kind 0, a ProfileFragment
 * records an analytics event and opens the avatar chooser for a result. Any other kind hands the
 * tap to EvsaZaReportFragment.launchTestClicked. Because the cast happens inside each branch, a
 * wrong fragment type fails only when the view is tapped, not when the handler is built.
 */
package app.account.ui

import android.view.View
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.evsaza.EvsaZaReportFragment
import com.orange.care.family.ui.member.FamilyEditMemberChooseAvatarActivity

/**
 * kind 0 needs a ProfileFragment and any other kind a EvsaZaReportFragment. A mismatch throws
 * ClassCastException.
 */
class AvatarClickHandler(val fragment: Fragment, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                fragment as ProfileFragment

                AnalyticsTracker.trackEvent(
                    496,
                    "hp_compte",
                    "modifier_l_avatar",
                    "hp_compte",
                    "modifier_l_avatar",
                    null,
                    null,
                    null,
                )

                // Request code 1984 is the value the fragment's onActivityResult must match to
                // receive the chosen avatar. The avatar id passed in is null when the account
                // manager holds no avatar response.
                fragment.startActivityForResult(
                    FamilyEditMemberChooseAvatarActivity.AvatarIntentBuilder.newIntent(
                        fragment.context,
                        ProfileFragment.accountManager().avatarResponse?.avatarId,
                    ),
                    1984,
                )
            }

            // EvsaZaReportFragment
            else -> {
                fragment as EvsaZaReportFragment

                // The fragment tracks the tap, then runs the test again.
                fragment.launchTestClicked()
            }
        }
    }
}
