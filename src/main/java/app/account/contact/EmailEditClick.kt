/*
 * A click handler for the account screen that records an analytics click on the contact email
 * entry, then starts the contact-editing activity with the "email" argument, built from the
 * fragment's activity.
 */
package app.account.contact

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.account.AccountEditContactActivity
import com.orange.care.account.ui.account.AccountFragment

internal class EmailEditClick(
    private val fragment: AccountFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        AnalyticsTracker.trackClick(
            "votre_adresse_email_de_contact",
            "modifier_email",
            "infos_de_contact",
            "modifier_email"
        )
        fragment.startActivity(
            AccountEditContactActivity.EditContactIntentFactory.createIntent(fragment.requireActivity(), "email")
        )
    }
}
