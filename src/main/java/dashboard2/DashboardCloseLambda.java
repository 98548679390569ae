/*
 * Closes the geolocation feedback screen. It logs a close event and then finishes the activity
 * hosting the fragment. The event's two labels are both chosen by the geolocated flag, so a true
 * flag sends the finished-geolocation label twice and a false flag sends the unavailable label
 * twice.
 */
package dashboard2;

import android.app.Activity;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DashboardCloseLambda implements Function0<Unit> {
    public final boolean geolocated;
    public final GeolocFeedbackFragment fragment;

    public DashboardCloseLambda(boolean geolocated, GeolocFeedbackFragment fragment) {
        this.geolocated = geolocated;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        boolean isGeolocated = this.geolocated;

        AnalyticsTracker.track(496, "retour_dashboard_accueil", "fermer",
                isGeolocated ? "GEOLOCALISATION_TECHNICIEN_TERMINEE_POSTRDV" : "GEOLOCALISATION_TECHNICIEN_INDISPO",
                isGeolocated ? "GEOLOCALISATION_TECHNICIEN_TERMINEE_POSTRDV" : "GEOLOCALISATION_TECHNICIEN_INDISPO",
                null, null, null);

        Activity activity = fragment.getActivity();
        // getActivity() returns null when the fragment is not attached; in that case only the
        // event is logged.
        if (activity != null) activity.finish();
        return Unit.INSTANCE;
    }
}
