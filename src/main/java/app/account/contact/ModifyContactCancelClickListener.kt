/*
 * Handles the cancel button on the phone-numbers form: it records a click event, then asks the
 * host activity to go back. The cast requires the host to be a BaseActivity, otherwise it throws
 * ClassCastException.
 */
package app.account.contact

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BaseActivity

class ModifyContactCancelClickListener(val accountParamFragment: ModifyContactFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.trackClick(
            496,
            "modifier_vos_coordonnees",
            "annuler",
            "formulaire_changement_moyens_de_contact",
            "annuler",
            null,
            null,
            null
        )

        (accountParamFragment.requireActivity() as BaseActivity).backPressed()
    }
}
