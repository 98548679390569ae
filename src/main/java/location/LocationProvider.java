/*
 * Base class for location sources. Subclasses start updates with given options, stop them, and
 * accept update listeners. Each fix goes to the callback that was fixed at construction.
 */
package location;

import android.location.Location;

import updates.UpdateListener;

public abstract class LocationProvider {
    public final LocationCallback2 callback;

    public LocationProvider(LocationCallback2 locationCallback2) {
        this.callback = locationCallback2;
    }

    public interface LocationCallback2 {
        void onLocationChanged(Location location);
    }

    /**
     * Declared to throw SecurityException, so callers must be ready to handle it.
     */
    public abstract void startUpdates(LocationOptions locationOptions) throws SecurityException;

    public abstract void stopUpdates();

    public abstract void addListener(UpdateListener updateListener);
};
