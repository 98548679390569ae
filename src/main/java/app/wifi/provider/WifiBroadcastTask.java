/*
 * Runnable that applies one Wi-Fi broadcast intent to the provider's shared state holder. While
 * holding a lock on that holder, it reads the intent action and passes the holder a matching
 * updater. Scan-result and RSSI updaters are built from the WifiManager, and network-state and
 * Wi-Fi-state updaters from the intent itself. A null intent does nothing, and a null or
 * unrecognized action is logged as a warning.
 */
package app.wifi.provider;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.orange.care.core.ui.ActionDispatchFunction;
import com.orange.care.core.ui.DispatchFunction;
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider;

import alerting.log.LogUtils;

import wifi.monitor.ConnectionInfoUpdater;
import wifi.monitor.WifiIntentUpdater;
import wifi.monitor.WifiStateHolder;

import kotlin.Unit;

public final class WifiBroadcastTask implements Runnable {
    public final Context context;
    public final Intent intent;
    public final WifiInformationProvider wifiInfoProvider;

    public WifiBroadcastTask(Context context, Intent intent, WifiInformationProvider wifiInfoProvider) {
        this.context = context;
        this.intent = intent;
        this.wifiInfoProvider = wifiInfoProvider;
    }

    @Override
    public final void run() {
        Intent intent = this.intent;
        WifiInformationProvider wifiInfoProvider = this.wifiInfoProvider;
        Context context = this.context;
        LogUtils.logVerbose("WifiInformationManager", "onReceive(" + context + ", " + intent + ")");
        WifiStateHolder stateHolder = wifiInfoProvider.getWifiInformationManager();
        // The WifiManager is read before the lock and is used only by the scan-results and RSSI
        // updaters.
        WifiManager wifiManager = wifiInfoProvider.getWifiManager();

        // Locking the holder serializes this update with any other code that synchronizes on the
        // same object.
        synchronized (stateHolder) {
            // The labeled block lets each handled case jump past the warning below. The warning is
            // therefore reached only for a null or unknown action.
            handled: {
                if (intent != null) {
                    LogUtils.logVerbose("WifiInformationManager", "computeBroadcast with action '" + intent.getAction() + "'");
                    String action = intent.getAction();
                    if (action != null) {
                        switch (action) {
                            case "android.net.wifi.SCAN_RESULTS":
                                stateHolder.update(new DispatchFunction(wifiManager, 2));
                                break handled;
                            case "android.net.wifi.RSSI_CHANGED":
                                stateHolder.update(new ConnectionInfoUpdater(wifiManager));
                                break handled;
                            case "android.net.wifi.STATE_CHANGE":
                                stateHolder.update(new ActionDispatchFunction(intent, 2));
                                break handled;
                            case "android.net.wifi.WIFI_STATE_CHANGED":
                                stateHolder.update(new WifiIntentUpdater(intent, 0));
                                break handled;
                        }
                    }
                    LogUtils.logWarning("WifiInformationManager", "Action " + intent.getAction() + " not implemented");
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }
}
