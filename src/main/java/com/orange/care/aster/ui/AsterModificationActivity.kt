/*
 * Single-pane activity whose only content is a new AsterModificationFragment, built by the pane
 * factory.
 */
package com.orange.care.aster.ui

import androidx.fragment.app.Fragment
import aster.ui.AsterModificationFragment
import com.orange.care.core.ui.SinglePaneActivity

class AsterModificationActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment? {
        return AsterModificationFragment()
    }
}
