/*
 * Logs the bottom close event of the post-appointment geolocation screen, then finishes the
 * activity hosting the fragment.
 */
package dashboard2;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DashboardFinishLambda implements Function0<Unit> {
    public final GeolocFeedbackFragment fragment;

    public DashboardFinishLambda(GeolocFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        AnalyticsTracker.track(496, "GEOLOCALISATION_TECHNICIEN_TERMINEE_POSTRDV", "fermer_bas",
                "GEOLOCALISATION_TECHNICIEN_TERMINEE_POSTRDV", "retour_dashboard_accueil", null, null, null);
        // requireActivity() throws IllegalStateException when the fragment is detached, unlike the
        // null check in DashboardCloseLambda.
        fragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
