/*
 * Cancel button handler for the contact edit form: it logs an analytics event, then goes back
 * through the host activity, which must be a BaseActivity or the cast throws.
 */
package app.account.contact

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BaseActivity

internal class ContactEditCancelClickListener(private val fragment: ContactEditFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsTracker.trackEvent(496, "modifier_vos_coordonnees", "annuler", "formulaire_changement_moyens_de_contact", "annuler", null, null, null)
        (fragment.requireActivity() as BaseActivity).backPressed()
    }
}
