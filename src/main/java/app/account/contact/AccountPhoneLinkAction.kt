/*
 * Click handler that logs an analytics event, then opens the contact editing activity from the
 * account fragment, passing "mobile_fixe" to its intent factory.
 */
package app.account.contact

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.account.AccountEditContactActivity
import com.orange.care.account.ui.account.AccountFragment

internal class AccountPhoneLinkAction(private val fragment: AccountFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(496, "vos_numeros_de_contact", "modifier_numeros", "infos_de_contact", "modifier_numeros", null, null, null)
        val factory = AccountEditContactActivity.EditContactIntentFactory
        // requireActivity throws if the fragment is detached, so this handler must only run while
        // the fragment is attached.
        val createIntent = factory.createIntent(fragment.requireActivity(), "mobile_fixe")
        fragment.startActivity(createIntent)
    }
}
