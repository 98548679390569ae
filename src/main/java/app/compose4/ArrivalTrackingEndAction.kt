/*
 * Ends arrival tracking: invoking it logs an analytics event, suspends until the bottom sheet is
 * hidden, then deletes the stored last_work_order_id preference.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose4

import analytics4.AnalyticsTracker
import android.content.Context
import androidx.compose.material3.BottomSheetScaffoldState
import app.util5.removePref

class ArrivalTrackingEndAction(
    private val sheetStateHolder: BottomSheetScaffoldState,
    private val context: Context
) {
    suspend operator fun invoke() {
        AnalyticsTracker.trackEvent(496, "retour_dashboard_accueil", "fermer", "GEOLOCALISATION_TECHNICIEN_TERMINEE_JOURJ",
            "GEOLOCALISATION_TECHNICIEN_TERMINEE_JOURJ", null, null, null)

        sheetStateHolder.bottomSheetState.hide()
        // Runs only after hide() returns, so a cancelled hide leaves the preference in place.
        context.removePref("last_work_order_id")
    }
}
