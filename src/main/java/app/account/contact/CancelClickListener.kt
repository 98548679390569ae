/*
 * Handles the contact form's cancel button. It records the cancel event, then asks the host
 * activity to go back; the host must be a BaseActivity or the cast throws.
 */
package app.account.contact

import analytics4.AnalyticsTracker
import android.view.View
import com.orange.care.core.ui.BaseActivity

class CancelClickListener(private val modifyFragment: ContactModifyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        //***** analytics
        AnalyticsTracker.Companion.trackEvent(496, "modifier_vos_coordonnees", "annuler", "formulaire_changement_moyens_de_contact", "annuler", null, null, null)
        (modifyFragment.requireActivity() as BaseActivity).backPressed()
    }
}
