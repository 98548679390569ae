/*
 * Holds a context together with a pendingRequests map and a SyncState, both created fresh for each
 * instance.
 */
package app.kpi2;

import android.content.Context;

import java.util.HashMap;

public final class SessionRegistry {
    public final HashMap pendingRequests = new HashMap();
    public final SyncState sync = new SyncState();
    public final Context context;

    public SessionRegistry(Context context) {
        this.context = context;
    }
}
