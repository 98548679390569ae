/*
 * Click handler that records an analytics event labelled with the button's text, then opens the
 * contracts editor for the profile fragment's member.
 */
package app.family.contracts

import analytics4.AnalyticsTracker
import android.view.View
import android.widget.Button
import com.orange.care.family.ui.member.FamilyEditMemberContractsActivity
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import kotlin.jvm.functions.Function1

class MemberContractsClickListener(
        private val button: Button,
        private val fragment: FamilyMemberProfileFragment
) : Function1<View, Unit> {

    override fun invoke(it: View) {

        // Tracking runs before navigation. The button text is read at click time and passed in two
        // positions.
        AnalyticsTracker.trackEvent(496, "gerer_profil", button.text?.toString(), fragment.trackingPage, button.text?.toString(), null, null, null)

        val intent = FamilyEditMemberContractsActivity.ContractsIntentBuilder.newIntent(
                fragment.context,
                fragment.memberId,
                null
        )
        fragment.startActivity(intent)
    }
}
