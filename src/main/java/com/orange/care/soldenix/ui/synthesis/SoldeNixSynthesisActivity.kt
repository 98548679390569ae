package com.orange.care.soldenix.ui.synthesis

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import app.actions.SoldeNixFragment
import com.orange.care.core.ui.BottomNavFragActivity

/**
 * Activité d'affichage de la synthèse des moyens de paiement
 * utilise un SoldeNixFragment
 * intégrée dans le BottomNav
 */
class SoldeNixSynthesisActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(0)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // Tab 0 is selected after super.onCreate returns, which matches initialTab.
        setTabItemSelected(0)
    }

    override fun onCreatePane(): Fragment {
        // The multi variant passes defaultFlag = true instead of this false.
        return SoldeNixFragment(false)
    }

    companion object {
        const val initialTab = 0
    }
}
