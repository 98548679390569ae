/*
 * Runs the shared edit activity in NEW_IBAN mode with a PaymentWebFragment pane. Each time it
 * resumes, after the base resume, it rebinds the toolbar's navigation button to a
 * NewIbanBackClickListener and sets the title, replacing whatever the base class set.
 */
package com.orange.care.soldenix.ui.edit

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.soldenix.ContractEditState
import com.orange.mysosh.R
import payment.ui.NewIbanBackClickListener
import payment.ui.SoldeNixEditActivity
import payment.ui.PaymentWebFragment

/**
 * Activité de dépôt d'un nouveau RIB.
 */
class SoldeNixEditNewIbanActivity : SoldeNixEditActivity() {

    override fun createEditMode(): ContractEditState.EditMode {
        return ContractEditState.EditMode.NEW_IBAN
    }

    override fun onCreatePane(): Fragment {
        return PaymentWebFragment()
    }

    override fun onResume() {
        super.onResume()
        // Action de retour sur le PaymentWebFragment
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        // If the layout has no toolbar_actionbar view, the lookup yields null; then only the title
        // is set.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(NewIbanBackClickListener(this))
        }
        setTitleAndSubtitle(R.string.payment_mean_payment_new_iban_title, 0)
    }

    companion object {
        const val initialPane = 0
    }

}
