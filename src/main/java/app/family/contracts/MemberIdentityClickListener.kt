/*
 * Click handler that logs an analytics event named after the label's current text, then opens the
 * identity editor in EDIT mode for the profile fragment's member.
 */
package app.family.contracts

import analytics4.AnalyticsTracker
import android.view.View
import android.widget.TextView
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity
import com.orange.care.family.ui.member.FamilyMemberFragment
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import kotlin.jvm.functions.Function1

class MemberIdentityClickListener(
        private val label: TextView,
        private val fragment: FamilyMemberProfileFragment
) : Function1<View, Unit> {

    override fun invoke(it: View) {

        // The label text is read at click time, so the event carries whatever the label shows
        // then.
        AnalyticsTracker.trackEvent(496, "gerer_profil", label.text?.toString(), fragment.trackingPage, label.text?.toString(), null, null, null)

        val intent = FamilyEditMemberIdentityActivity.IdentityIntentBuilder.newIntent(
                fragment.context,
                fragment.memberId,
                FamilyMemberFragment.Mode.EDIT,
                null
        )
        fragment.startActivity(intent)
    }
}
