/*
 * Shows the payment-means synthesis in the bottom navigation, with SoldeNixFragment built with
 * defaultFlag = true and tab 4 selected.
 */
package com.orange.care.soldenix.ui.synthesis

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import app.actions.SoldeNixFragment
import com.orange.care.core.ui.BottomNavFragActivity

class SoldeNixSynthesisMultiActivity : BottomNavFragActivity() {

    /**
     * Only the two-argument onCreate is overridden, so tab 4 is selected here only on that path;
     * onResume reapplies it on every resume.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setTabItemSelected(4)
    }

    override fun onCreatePane(): Fragment {
        // Unlike the single variant, this passes multiSoldeNix = true by name.
        return SoldeNixFragment(defaultFlag = true)
    }

    override fun onResume() {
        setTabItemSelected(4)
        super.onResume()
    }
    companion object {
        const val initialTab = 0
    }
}
