package provider;

import android.os.Looper;

import app.location.client.LocationClient;
import app.location.client.LocationRequest;
import dorberen.GpsConfiguration;

/**
 * Builds the location request a step's GPS configuration asks for: its search time (seconds), the
 * accuracy a fix must reach and whether the activity is wanted. The caller adds it to the client.
 */
public final class LocationRequestFactory {

    private LocationRequestFactory() {
    }

    public static LocationRequest create(LocationClient client, GpsConfiguration configuration, Looper looper,
            LocationRequest.LocationRequestCallback callback) {
        return client.createRequest(configuration.searchTime * 1000L, configuration.accuracy,
                configuration.activityEnabled, looper, callback);
    }
}
