/*
 * Handles a click on the foreign-number choice of the search fragment. When an accessibility
 * service with touch exploration is on, the click also selects the foreign number on the fragment.
 * Every click is tracked with the fragment's contract id.
 */
package app.nortario.handlers

import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import analytics4.AnalyticsTracker
import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment

class AbroadNumberClickListener(private val fragment: O2NortaRioSearchFragment): (View) -> Unit {

    override fun invoke(view: View) {
        val accessibilityManager =
            ContextCompat.getSystemService(fragment.requireContext(), AccessibilityManager::class.java) as AccessibilityManager
        // Both flags must be true. Otherwise the click only records the analytics event.
        if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
            fragment.selectForeignNumber(fragment)
        }
        AnalyticsTracker.trackClick(432, "numero_etranger", "numero_etranger", "etranger_recherche", "nr", fragment.contractId, null, null)
    }
}
