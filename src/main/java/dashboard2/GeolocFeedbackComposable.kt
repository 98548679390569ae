/*
 * Renders the technician-geolocation result as a composable that takes padding. A success flag
 * picks the feedback state, texts and analytics tags, a page view is tracked once per flag value,
 * and the primary action goes through the owning GeolocFeedbackFragment.
 */
package dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.config4.UrlResolver
import androidx.compose.foundation.layout.PaddingValues
import analytics4.AnalyticsTracker
import com.orange.ob1.compose.components.OB1Feedback
import com.orange.ob1.compose.components.enums.State

internal class GeolocFeedbackComposable(
    private val success: Boolean,
    private val fragment: GeolocFeedbackFragment,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(scope: PaddingValues) {
        val tracker = AnalyticsTracker.Companion
        // Keyed on success, so the page view is sent when this first enters composition and again
        // only if the flag changes, not on every recomposition.
        LaunchedEffect(success) {
        AnalyticsTracker.trackPage(
            376,
            if (success) {
                "information"
            } else {
                "erreur"
            },
            if (success) {
                "GEOLOCALISATION_TECHNICIEN_TERMINEE_POSTRDV"
            } else {
                "GEOLOCALISATION_TECHNICIEN_INDISPO"
            },
            "geolocalisation_technicien",
            null,
            null,
            // The tracking id depends on the app flavour
            if (UrlResolver.useSoshTheme) {
                // Four ids in all: the theme flag on UrlResolver picks the pair and success picks
                // within it.
                if (success) {
                    "MsHBC408"
                } else {
                    "RAzpq24w"
                }
            } else {
                if (success) {
                    "qc4jzRP0"
                } else {
                    "ADcKw36S"
                }
            },
            null,
        )
        }

        OB1Feedback(
            state = if (success) State.INFO else State.ERROR,
            title = if (success) {
                "La géolocalisation est terminée"
            } else {
                "Suivi du technicien indisponible"
            },
            message = if (success) {
                "Le technicien est arrivé à destination. \n"
            } else {
                "Aucune géolocalisation du technicien n'est actuellement disponible."
            },
            primaryText = if (success) {
                "Fermer"
            } else {
                null
            },
            onPrimaryClick = remember(fragment) { DashboardFinishLambda(fragment) },
        )
    }
}
