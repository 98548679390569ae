package com.orange.care.soldenix.ui.edit

import androidx.fragment.app.Fragment
import app.soldenix.ContractEditState
import payment.ui.SoldeNixConfirmFragment
import payment.ui.SoldeNixEditActivity

/**
 * Activité de confirmation avant soumission de la demande
 */
class SoldeNixEditConfirmActivity : SoldeNixEditActivity() {
    /**
     * CONFIRM mode pairs with the SoldeNixConfirmFragment below, so change both together.
     */
    override fun createEditMode(): ContractEditState.EditMode {
        return ContractEditState.EditMode.CONFIRM
    }

    /**
     * Each call builds a new fragment instance.
     */
    override fun onCreatePane(): Fragment {
        return SoldeNixConfirmFragment()
    }

    companion object {
        const val initialPane = 0
    }
}
