package com.orange.care.soldenix.ui.edit

import androidx.fragment.app.Fragment
import app.soldenix.ContractEditState
import payment.ui.SoldeNixEditActivity
import payment.ui.SoldeNixEditFragment

/**
 * Activité d'édition des coordonnées
 */
class SoldeNixEditFilterCoordActivity : SoldeNixEditActivity() {
    /**
     * COORD mode pairs with the SoldeNixEditFragment below, so change both together.
     */
    override fun createEditMode(): ContractEditState.EditMode {
        return ContractEditState.EditMode.COORD
    }

    /**
     * Each call builds a new fragment instance.
     */
    override fun onCreatePane(): Fragment {
        return SoldeNixEditFragment()
    }

    companion object {
        const val initialPane = 0
    }
}
