/*
 * Handles a click coming from an AccountFragment. It records a click event with the analytics
 * tracker, then starts AccountChangeCivilityPresetActionActivity from the fragment's context and
 * returns Unit.
 */
package app.account.contact

import android.content.Intent
import com.orange.care.account.ui.account.AccountFragment
import com.orange.care.account.ui.account.changecivility.AccountChangeCivilityPresetActionActivity
import analytics4.AnalyticsTracker

/**
 * Opens the civility change screen from an AccountFragment (kind 0, the one the fragment builds).
 */
class AccountEditDispatch(
    val kind: Int,
    val target: Any
): (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val fragment = target as AccountFragment
        AnalyticsTracker.trackClick(496, "votre_identite", "modifier_identit\u00e9", "infos_de_contact", "modifier_identit\u00e9", null, null, null)
        // requireContext throws IllegalStateException when the fragment is detached, and by then
        // the click has already been tracked.
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, AccountChangeCivilityPresetActionActivity::class.java))
        return Unit
    }
}
