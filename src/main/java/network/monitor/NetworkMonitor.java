/*
 * Tracks the device's connectivity in one shared MRNetworkInfo and broadcasts changes on the app
 * event bus. startMonitoring registers a phone-state listener and a broadcast receiver, then seeds
 * network type, Wi-Fi details, mobile details and airplane mode. After that, the receiver and
 * PhoneStateMonitor callbacks call updateNetworkType and updateMobileInfo to refresh that object,
 * and publishNetworkState to post events and update NetworkStatus. Background and foreground
 * events stop and restart this, and stopMonitoring undoes the registrations.
 */
package network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import app.annotation.Events;
import app.annotation.RuntimeMethodAnnotation;
import events.BackgroundEvent;
import events.ForegroundEvent;
import app.permissions.AppUtils;

import com.orange.labs.mrnetworkcore.model.MRMobileInfo;
import com.orange.labs.mrnetworkcore.model.MRNetworkInfo;
import com.orange.labs.mrnetworkcore.model.MRWifiInfo;
import com.orange.mysosh.R;

import connectivity2.ConnectivityChecker.CheckerState;
import connectivity2.ConnectedEvent;
import connectivity2.ConnectivityGlobalCheckerEvent;
import connectivity2.ConnectivityWifiOnlyCheckerEvent;
import connectivity2.NoConnectivityEvent;

import java.lang.reflect.Method;

import location2.ShortDateFormat;

import app.network.capture.NetworkCaptureSession;
import net.evrezo.NetworkStateCollector;

import service.locator.AppServices;

public final class NetworkMonitor {
    public static NetworkMonitor instance;

    /**
     * Maps the integer codes read from the capture session's interval field to mobile generations;
     * codes not present give null from SparseArray.get. The map is static, yet every constructor
     * call rebuilds it.
     */
    public static SparseArray<MRMobileInfo.MobileType> mobileTypes;
    public final Context context;
    /**
     * Last Wi-Fi connection state recorded by startMonitoring; it is null until the first start.
     */
    public NetworkInfo.State state = null;
    /**
     * True between a successful start and stop; it guards against registering the listener and
     * receiver twice.
     */
    public boolean monitoring = false;
    /**
     * Stays null until startMonitoring obtains it, so updateMobileInfo cannot run before a start.
     */
    public TelephonyManager telephonyManager = null;
    public WifiManager wifiManager = null;
    public ConnectivityManager connectivityManager = null;
    /**
     * NetworkStatus reads this same object; every update changes this one instance, which is never
     * replaced.
     */
    public final MRNetworkInfo networkInfo = new MRNetworkInfo();
    public PhoneStateMonitor phoneStateListener = null;
    /**
     * Latest reading delivered by PhoneStateMonitor; while it is null, updateMobileInfo leaves
     * both signal fields unset.
     */
    public SignalStrength signalStrength = null;
    public NetworkMonitor(Context context) {
        this.context = context;
        mobileTypes = new SparseArray();
        mobileTypes.put(1, MRMobileInfo.MobileType.MOBILE_2G);
        mobileTypes.put(2, MRMobileInfo.MobileType.MOBILE_3G);
        mobileTypes.put(3, MRMobileInfo.MobileType.MOBILE_3GP);
        mobileTypes.put(7, MRMobileInfo.MobileType.MOBILE_HP);
        mobileTypes.put(8, MRMobileInfo.MobileType.MOBILE_4G);
        mobileTypes.put(10, MRMobileInfo.MobileType.MOBILE_5G);
        mobileTypes.put(5, MRMobileInfo.MobileType.MOBILE_OTHER);
        mobileTypes.put(6, MRMobileInfo.MobileType.MOBILE_UNKNOW);
        // The listener gets its back reference here, so it already points to this monitor when
        // startMonitoring registers it.
        PhoneStateMonitor monitor = new PhoneStateMonitor();
        monitor.monitor = this;
        this.phoneStateListener = monitor;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Lazily creates the single monitor; once it exists, the context passed on later calls is
     * ignored.
     */
    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public final NetworkInfo getActiveNetworkInfo() {
        return this.connectivityManager != null ? this.connectivityManager.getActiveNetworkInfo() : null;
    }

    /**
     * Posts according to the type last set by updateNetworkType. WIFI or MOBILE posts
     * ConnectedEvent and has NetworkStatus rerun its checks. NONE posts NoConnectivityEvent,
     * forces both checker states to not connected and posts each one. A null type posts nothing.
     */
    public final void publishNetworkState() {
        MRNetworkInfo netInfo = this.networkInfo;
        MRNetworkInfo.ActiveNetworkType networktype = netInfo.getActiveNetworkType();
        if (MRNetworkInfo.ActiveNetworkType.WIFI.equals(networktype) || MRNetworkInfo.ActiveNetworkType.MOBILE.equals(networktype)) {
            Events.post(new ConnectedEvent(netInfo));
            NetworkStatus.getInstance().refreshConnectivityState();
        } else if (MRNetworkInfo.ActiveNetworkType.NONE.equals(networktype)) {
            Events.post(new NoConnectivityEvent(netInfo));
            NetworkStatus.getInstance().mobileState = CheckerState.IS_NOT_CONNECTED_TO_INTERNET;
            NetworkStatus.getInstance().wifiState = CheckerState.IS_NOT_CONNECTED_TO_INTERNET;
            Events.post(new ConnectivityGlobalCheckerEvent(NetworkStatus.getInstance().mobileState));
            Events.post(new ConnectivityWifiOnlyCheckerEvent(NetworkStatus.getInstance().wifiState));
        }
    }

    /**
     * Rebuilds the mobile details from scratch on every call and replaces the previous object, so
     * a field that cannot be read this time is not carried over.
     */
    public final void updateMobileInfo() {
        MRMobileInfo mobileInfo = new MRMobileInfo();
        mobileInfo.setOperator(this.telephonyManager.getNetworkOperatorName());
        NetworkCaptureSession collector = NetworkStateCollector.CaptureCollector.collect(this.context);
        // The generation is looked up by the collected session's interval code; for example, code
        // 8 gives MOBILE_4G, while an unmapped code such as 4 gives null.
        mobileInfo.setMobileType(mobileTypes.get(collector.interval));
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        if (activeNetwork != null) {
            mobileInfo.setState(activeNetwork.getState());
        }
        if (this.signalStrength != null) {
            mobileInfo.setGsmSignalStrength(this.signalStrength.getGsmSignalStrength());
            SignalStrength strength = this.signalStrength;
            int lteSignalStrength = -1;
            // the LTE getter is hidden, so it is looked up by reflection
            try {
                // Scans every public method for that name and keeps the value of the last match;
                // if none matches or the call throws, -1 stays as the LTE value.
                for (Method method : SignalStrength.class.getMethods()) {
                    if (method.getName().equals("getLteSignalStrength")) {
                        lteSignalStrength = (Integer) method.invoke(strength);
                    }
                }
            } catch (Exception e) {
                // keeps the default when the hidden getter cannot be used
            }
            mobileInfo.setLteSignalStrength(lteSignalStrength);
        }
        this.networkInfo.setMrMobileInfo(mobileInfo);
    }

    /**
     * Resets the type to NONE first, so anything but a connected Wi-Fi (type 1) or connected
     * mobile (type 0) network, including null, ends as NONE; for example, a Wi-Fi network still
     * connecting stays NONE.
     */
    public final void updateNetworkType(NetworkInfo activeNetwork) {
        this.networkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.NONE);
        if (activeNetwork != null) {
            if (activeNetwork.getType() == 1 && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                this.networkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.WIFI);
            } else {
                if (activeNetwork.getType() == 0 && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                    this.networkInfo.setActiveNetworkType(MRNetworkInfo.ActiveNetworkType.MOBILE);
                }
            }
        }
    }

    /*
     * Connection changed / airplane mode changed
     * */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two action strings are the platform's airplane-mode and connectivity-change
            // broadcasts; a null action matches neither and is ignored.
            String action = intent.getAction();
            if ("android.intent.action.AIRPLANE_MODE".equalsIgnoreCase(action)) {
                NetworkInfo networkInfo = getActiveNetworkInfo();
                updateNetworkType(networkInfo);
                boolean phoneOn = false;
                MRNetworkInfo mrNetworkInfo = NetworkMonitor.this.networkInfo;
                Context Mcontext = NetworkMonitor.this.context;
                // Reading the setting can throw when it is absent; airplane mode is then reported
                // as off.
                try {
                    phoneOn = Settings.Global.getInt(Mcontext.getContentResolver(), "airplane_mode_on") != 0;
                } catch (Exception e) {
                }
                mrNetworkInfo.setAirPlaneMode(phoneOn);
                publishNetworkState();
            } else {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {

                    NetworkInfo networkInfo = getActiveNetworkInfo();
                    updateNetworkType(networkInfo);
                    publishNetworkState();
                }

            }
        }
    };

    public final void startMonitoring() {
        Events.postSafely(this);
        // Without phone and location permission nothing is registered and monitoring stays false,
        // so a later call tries again.
        if (!this.monitoring && AppUtils.hasPhoneAndLocationPermission(this.context)) {
            this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                PhoneStateMonitor listener = this.phoneStateListener;
                TelephonyManager manager = this.telephonyManager;
                // Subscribes to data connection, signal strength and service state changes; each
                // one arrives in PhoneStateMonitor.
                manager.listen(listener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
            } catch (IllegalStateException isex) {
                // registering the listener can fail; monitoring goes on without it
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            this.context.registerReceiver(this.receiver, filter);
            NetworkInfo networkInfo = getActiveNetworkInfo();
            updateNetworkType(networkInfo);
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            if (this.networkInfo != null) {
                MRNetworkInfo mRNetworkInfo = this.networkInfo;
                String oldSsid = this.networkInfo.getMrWifiInfo() != null ? mRNetworkInfo.getMrWifiInfo().getSSID() : "";
                String newSsid = wifiInfo != null ? wifiInfo.getSSID() : "";
                // Wi-Fi details are rewritten only when the active network is connected, the SSID
                // is readable, and it differs from the stored one after both pass through
                // convertFromQuotedString; a connection to the same SSID keeps the old entry and
                // signal.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED && !"<unknown ssid>".equalsIgnoreCase(newSsid) && !ShortDateFormat.convertFromQuotedString(oldSsid).equalsIgnoreCase(ShortDateFormat.convertFromQuotedString(newSsid))) {
                    this.state = NetworkInfo.State.CONNECTED;
                    // The localized placeholder name is used only when the manager returns no
                    // connection info.
                    String ssid = this.context.getString(R.string.pair_wifi_unknown);
                    int signal = -1;
                    if (wifiInfo != null) {
                        ssid = wifiInfo.getSSID();
                        signal = wifiInfo.getRssi();
                    }
                    if (signal != -1) {
                        // Converts the RSSI into one of four levels, 0 to 3.
                        signal = WifiManager.calculateSignalLevel(signal, 4);
                    }
                    mRNetworkInfo.setMrWifiInfo(new MRWifiInfo(ssid, signal, false));
                } else if (networkInfo == null || (networkInfo.getState() != NetworkInfo.State.CONNECTED && (this.state == null || this.state == NetworkInfo.State.CONNECTED))) {
                    this.state = NetworkInfo.State.DISCONNECTED;
                    mRNetworkInfo.setMrWifiInfo(null);
                }
            }
            updateMobileInfo();
            boolean phoneOn = false;
            try {
                phoneOn = Settings.Global.getInt(this.context.getContentResolver(), "airplane_mode_on") != 0;
            } catch (Exception e) {
            }
            this.networkInfo.setAirPlaneMode(phoneOn);
            this.monitoring = true;
        }

    }

    public final void stopMonitoring() {
        Events.unregister(this);
        // If the permission check now fails, the listener and receiver stay registered and
        // monitoring stays true.
        if (this.monitoring && AppUtils.hasPhoneAndLocationPermission(this.context)) {
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; that is swallowed so the flag is still reset.
                this.context.unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException e) {
            }
            this.monitoring = false;
        }
    }

    @RuntimeMethodAnnotation
    public void onBackground(BackgroundEvent event) {
        stopMonitoring();
    }

    @RuntimeMethodAnnotation
    public void onForeground(ForegroundEvent event) {
        startMonitoring();
        // The connectivity recheck is skipped while the service locator or its primary store is
        // missing.
        if (AppServices.getInstance() != null && AppServices.getInstance().primaryStore != null) {
            NetworkStatus.getInstance().refreshConnectivityState();
        }
    }
}
