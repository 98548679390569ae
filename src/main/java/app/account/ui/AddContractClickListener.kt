/*
 * Handles the profile screen's add-contract tap. It logs an analytics event, then either shows a
 * restricted-profile message or opens ProfileAddContractActivity.
 */
package app.account.ui

import analytics4.AnalyticsTracker
import android.content.Intent
import android.view.View
import com.orange.care.account.ui.profile.ProfileAddContractActivity

internal class AddContractClickListener(private val fragment: ProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        AnalyticsTracker.trackEvent(
            496,
            "hp_compte",
            "rattacher_contrat",
            "hp_compte",
            "rattacher_contrat",
            null,
            null,
            null,
        )
        // The flag is checked after tracking, so the event is logged on both paths. When the flag
        // is set, the restricted message replaces the add-contract screen.
        if (fragment.isOpenCaraibe) {
            fragment.openRestrictedProfile(
                "Rattacher un contrat",
                "Vous êtes identifié avec un compte qui ne permet pas de gérer d’autres contrats.",
                true
            )
        } else {
            val intent = Intent(fragment.requireContext(), ProfileAddContractActivity::class.java)
            fragment.startActivity(intent)
        }
    }
}
