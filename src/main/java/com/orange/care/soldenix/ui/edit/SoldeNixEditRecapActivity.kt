package com.orange.care.soldenix.ui.edit

import androidx.fragment.app.Fragment
import app.soldenix.ContractEditState
import payment.ui.SoldeNixEditActivity
import payment.ui.SoldeNixRecapFragment

/**
 * Activité d'affichage du récapitulatif avant la demande
 */
class SoldeNixEditRecapActivity : SoldeNixEditActivity() {
    /**
     * RECAP mode pairs with the SoldeNixRecapFragment below, so change both together.
     */
    override fun createEditMode(): ContractEditState.EditMode {
        return ContractEditState.EditMode.RECAP
    }

    /**
     * Each call builds a new fragment instance.
     */
    override fun onCreatePane(): Fragment {
        return SoldeNixRecapFragment()
    }
    companion object {
        const val initialPane = 0
    }
}
