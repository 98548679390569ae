/*
 * Broadcast receiver that reads the background-data restriction status from the owning module's
 * ConnectivityManager on each delivery. It logs that status by name at verbose level and changes
 * no state.
 */
package app.kpi2;

import alerting.log.LogUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * The type Data saver receiver.
 */
public final class DataSaverReceiver extends BroadcastReceiver {

    public final NetworkConnectivityModule owner;

    public DataSaverReceiver(NetworkConnectivityModule owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The empty starting value never reaches the log, because every switch path assigns a
        // name. Each of the three ConnectivityManager status constants maps to its own name, and
        // any other value is logged as NONE.
        String dataSaverState = "";
        switch (owner.connectivityManager.getRestrictBackgroundStatus()) {
            case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                dataSaverState = "RESTRICT_BACKGROUND_STATUS_ENABLED";
                break;
            case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                dataSaverState = "RESTRICT_BACKGROUND_STATUS_WHITELISTED";
                break;
            case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                dataSaverState = "RESTRICT_BACKGROUND_STATUS_DISABLED";
                break;
            default:
                dataSaverState = "NONE";
        }

        LogUtils.logVerbose("ACME-EQ-CONNECTIVITY-SERVICE", "Data Saver state changed to : " + dataSaverState);

    }
}
