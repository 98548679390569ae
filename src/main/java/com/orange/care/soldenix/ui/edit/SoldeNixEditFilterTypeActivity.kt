/*
 * Runs the shared edit activity in TYPE mode and fills its only pane with a SoldeNixTypeFragment.
 */
package com.orange.care.soldenix.ui.edit

import androidx.fragment.app.Fragment
import app.soldenix.ContractEditState
import payment.ui.SoldeNixEditActivity
import payment.ui.SoldeNixTypeFragment

/**
 * Only these two hooks are overridden, so lifecycle, layout and navigation all come from
 * SoldeNixEditActivity.
 */
class SoldeNixEditFilterTypeActivity : SoldeNixEditActivity() {
    /**
     * TYPE mode pairs with the SoldeNixTypeFragment below, so change both together.
     */
    override fun createEditMode(): ContractEditState.EditMode {
        return ContractEditState.EditMode.TYPE
    }

    override fun onCreatePane(): Fragment {
        return SoldeNixTypeFragment()
    }

    companion object {
        const val initialPane = 0
    }
}
