package com.orange.care.soldenix.ui.edit

import androidx.fragment.app.Fragment
import app.soldenix.ContractEditState
import payment.ui.SoldeNixEditActivity
import payment.ui.SoldeNixEditContactFragment

/**
 * Activité de choix du contact utilisé pour la demande
 */
class SoldeNixEditContactActivity : SoldeNixEditActivity() {

    /**
     * CONTACT mode pairs with the SoldeNixEditContactFragment below, so change both together.
     */
    override fun createEditMode(): ContractEditState.EditMode {
        return ContractEditState.EditMode.CONTACT
    }

    /**
     * Each call builds a new fragment instance.
     */
    override fun onCreatePane(): Fragment {
        return SoldeNixEditContactFragment()
    }
    companion object {
        const val initialPane = 0
    }
}
