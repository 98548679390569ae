/*
 * Runs the shared edit activity in IBAN mode, with an IbanChoiceFragment as its single pane.
 */
package com.orange.care.soldenix.ui.edit

import androidx.fragment.app.Fragment
import app.soldenix.ContractEditState
import payment.ui.IbanChoiceFragment
import payment.ui.SoldeNixEditActivity

/**
 * Activité d'affichage de la liste des IBANs à choisir
 */
class SoldeNixEditIbansActivity : SoldeNixEditActivity() {
    /**
     * Keep IBAN mode paired with the IbanChoiceFragment from onCreatePane, as the sibling edit
     * activities do.
     */
    override fun createEditMode(): ContractEditState.EditMode {
        return ContractEditState.EditMode.IBAN
    }

    override fun onCreatePane(): Fragment {
        return IbanChoiceFragment()
    }

    companion object {
        const val initialPane = 0
    }
}
