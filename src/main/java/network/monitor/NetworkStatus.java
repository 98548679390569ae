/*
 * Holds two connectivity verdicts, one for any network and one for Wi-Fi only, in a lazily created
 * singleton, and recomputes them from NetworkMonitor's shared networkInfo. Each recheck marks a
 * verdict TEST_RUNNING, posts it, works out the result and posts it again, so subscribers see a
 * running phase followed by the outcome. NetworkMonitor also writes both fields directly when it
 * sees no network.
 */
package network.monitor;

import android.content.Context;
import android.os.Bundle;

import app.annotation.Events;

import com.orange.labs.mrnetworkcore.model.MRNetworkInfo;

import connectivity2.ConnectivityChecker.CheckerState;
import connectivity2.ConnectivityGlobalCheckerEvent;
import connectivity2.ConnectivityWifiOnlyCheckerEvent;

import identity.DeviceIdProvider;

import service.locator.AppServices;

public final class NetworkStatus {

    public static NetworkStatus instance;

    public CheckerState mobileState;

    public CheckerState wifiState;

    public Context context;

    public static synchronized NetworkStatus getInstance() {
        if (instance == null) {
            NetworkStatus status = new NetworkStatus();
            status.mobileState = status.wifiState = CheckerState.UNKNOWN;

            // The context is set only when the service locator and its primary store exist at
            // first creation; otherwise it stays null, since this block runs only once.
            if (AppServices.getInstance() != null && AppServices.getInstance().primaryStore != null) {
                status.context = AppServices.getInstance().primaryStore.getContext().getApplicationContext();
                DeviceIdProvider.getInstance(status.context);
            }
            instance = status;
        }
        return instance;
    }

    public final void refreshConnectivityState() {
        Context context = this.context;
        // A verdict already at TEST_RUNNING is skipped, so a refresh triggered while one is in
        // progress does not start a second pass for it.
        if (mobileState != CheckerState.TEST_RUNNING) {
            mobileState = CheckerState.TEST_RUNNING;
            Events.post(new ConnectivityGlobalCheckerEvent(mobileState));

            try {
                MRNetworkInfo netInfo = NetworkMonitor.getInstance(context).networkInfo;
                if (netInfo != null && netInfo.getActiveNetworkType() != null) {
                    mobileState = CheckerState.IS_CONNECTED_TO_INTERNET;
                } else {
                    mobileState = CheckerState.IS_NOT_CONNECTED_TO_INTERNET;
                }
            } catch (SecurityException se) {
                Bundle params = new Bundle();
                params.putString("exception", se.getMessage());

                // A SecurityException while reading the monitor turns the verdict into UNKNOWN
                // instead of propagating.
                mobileState = CheckerState.UNKNOWN;
            }
            Events.post(new ConnectivityGlobalCheckerEvent(mobileState));
        }

        if (wifiState != CheckerState.TEST_RUNNING) {
            wifiState = CheckerState.TEST_RUNNING;
            Events.post(new ConnectivityWifiOnlyCheckerEvent(wifiState));
            try {
                MRNetworkInfo netInfo = NetworkMonitor.getInstance(context).networkInfo;
                // Wi-Fi counts as connected only when the active type is WIFI and Wi-Fi details
                // are stored; WIFI without details gives UNKNOWN, and anything else gives not
                // connected.
                if (netInfo != null && netInfo.getActiveNetworkType() == MRNetworkInfo.ActiveNetworkType.WIFI && netInfo.getMrWifiInfo() != null) {
                    wifiState = CheckerState.IS_CONNECTED_TO_INTERNET;
                } else if (netInfo != null && netInfo.getActiveNetworkType() == MRNetworkInfo.ActiveNetworkType.WIFI) {
                    wifiState = CheckerState.UNKNOWN;
                } else {
                    wifiState = CheckerState.IS_NOT_CONNECTED_TO_INTERNET;
                }
            } catch (SecurityException se) {
                Bundle params = new Bundle();
                params.putString("exception", se.getMessage());

                wifiState = CheckerState.UNKNOWN;
            }
            Events.post(new ConnectivityWifiOnlyCheckerEvent(wifiState));
        }
    }
}
