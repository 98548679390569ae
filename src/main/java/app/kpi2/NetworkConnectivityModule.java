/*
 * A manager that watches data saver (restrict background) changes through a broadcast receiver.
 * The network state permission is checked when it is constructed and again in onInit. doStart
 * registers a DataSaverReceiver only when that permission is granted and the FlagCondition config
 * is enabled. doConfigure unregisters the receiver.
 */
package app.kpi2;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;
import event.model.EventType2;
import alerting.log.LogUtils;

public final class NetworkConnectivityModule extends BaseManager {
    public final ConnectivityManager connectivityManager;
    public DataSaverReceiver receiver;
    /**
     * Cached permission result, read by doStart; it is refreshed in onInit.
     */
    public boolean networkPermissionGranted;
    public final ScenarioListener permissions;

    public NetworkConnectivityModule(Context context, FlagCondition flagCondition, final ScenarioListener permissions) {
        super(context, flagCondition);
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.permissions = permissions;
        this.networkPermissionGranted = permissions.isGranted(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Override
    public String getName() {
        return "NetworkConnectivity";
    }

    @Override
    public void onInit() {
        // Re-reading here picks up a permission granted after construction.
        this.networkPermissionGranted = permissions.isGranted(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Override
    public void doStart() {
        if (networkPermissionGranted) {
            if (((FlagCondition) config).enabled) {
                //Register for connectivity events
                LogUtils.logVerbose("V3D-EQ-CONNECTIVITY-SERVICE", "Register BroadcastReceiver on ACTION_RESTRICT_BACKGROUND_CHANGED");
                receiver = new DataSaverReceiver(this);
                // The filter matches only ACTION_RESTRICT_BACKGROUND_CHANGED, so other
                // connectivity broadcasts never reach the receiver.
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED);
                // 4: receiver not exported
                ContextCompat.registerReceiver(appContext, receiver, intentFilter, 4);
            }
        } else {
            LogUtils.logWarning("V3D-EQ-CONNECTIVITY-SERVICE", "Missing permission : " + Manifest.permission.ACCESS_NETWORK_STATE + " to run");
        }
    }

    @Override
    public void doConfigure(EventType2 eventType2) {
        LogUtils.logVerbose("V3D-EQ-CONNECTIVITY-SERVICE", "Unregister : BroadcastReceiver on ACTION_RESTRICT_BACKGROUND_CHANGED");
        // The null check makes a call without a prior registration, or a repeated call, do
        // nothing; clearing the field keeps the second case that way.
        if (this.receiver != null) {
            appContext.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
