/*
 * Timer job that ends location tracking: when a Timer runs it, it passes the stored context to the
 * tracker's stopLocationUpdates, so the delay it is scheduled with decides when updates stop.
 */
package app.garsavio.tasks;

import android.content.Context;

import com.orange.labs.usagesqualityui.location.LocationTracker;

import java.util.TimerTask;

public final class LocationUpdateTask extends TimerTask {
    public final Context context;
    public final LocationTracker locator;

    public LocationUpdateTask(LocationTracker locationTracker, Context context) {
        super();
        this.locator = locationTracker;
        this.context = context;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.locator.stopLocationUpdates(this.context);
    }
}
