/*
 * Turns Android connectivity broadcasts into ConnectionEvent objects and posts them, as message 0,
 * to the handler of the EventHandler given at construction. The inner receiver first checks the
 * inherited started flag and unregisters itself when monitoring is off. It then routes
 * CONNECTIVITY_CHANGE and ANY_DATA_STATE broadcasts to parsers that fill the event's type, apn, IP
 * address, reason and a numeric state. Connectivity changes read the NetworkInfo carried in the
 * intent, while data-state broadcasts look up the matching NetworkInfo through the
 * ConnectivityManager fetched in the constructor.
 */
package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Handler;

import alerting.log.LogUtils;
import app.events.model.ConnectionEvent;
import app.rx.BaseObservable;
import androidx.core.content.IntentCompat;
import connection.tracking.EventHandler;
import privacy.anonymous.AnonymousFilter2;

import java.net.InetAddress;

public final class ConnectivityMonitor extends StartableReceiver {

    /**
     * Receiver hook to get connection broadcast actions
     */
    public final class ConnectivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context androidContext, Intent intent) {
            LogUtils.logVerbose(TAG, "onReceive()");

            // The reception time is taken before any other work and becomes the event time for
            // both parsers.
            long timestamp = System.currentTimeMillis();
            // A broadcast that arrives while not started is used to unregister this receiver from
            // the application context; IllegalArgumentException, which Android throws for a
            // receiver that is not registered, is only logged.
            if (!started) {
                LogUtils.logDebug(TAG, "Not running, try to unregister broadcast");

                Context applicationContext = androidContext.getApplicationContext();
                if (applicationContext != null) {
                    try {
                        applicationContext.unregisterReceiver(this);
                    } catch (IllegalArgumentException e) {
                        LogUtils.logDebug(TAG, "Receiver already unregistered");
                    }
                }
                return;
            }

            if (intent == null) {
                return;
            }

            // Output all data contains into the intent
            StringBuffer extrasStringBuffer = new StringBuffer();
            // Every extra is logged as key and value pairs before the action is dispatched.
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    extrasStringBuffer.append(key);
                    extrasStringBuffer.append(": ");
                    extrasStringBuffer.append(extras.get(key));
                    extrasStringBuffer.append(", ");
                }
            }
            LogUtils.logDebug(TAG, "Data from broadcast [," + intent.getAction() + ",]: " + extrasStringBuffer.toString());

            String action = intent.getAction();
            // DATA_CONNECTION_FAILED is only logged, and any other action is ignored.
            switch (action) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    onReceiveConnectivityAction(intent, timestamp, androidContext.getApplicationContext());
                    break;
                case "android.intent.action.DATA_CONNECTION_FAILED":
                    LogUtils.logInfo(TAG, "Connection failed (" + intent.getStringExtra("reason") + ")");
                    break;
                case "android.intent.action.ANY_DATA_STATE":
                    onReceiveAnyDataState(androidContext.getApplicationContext(), intent, timestamp);
                    break;
                default:
                    break;
            }
        }

        /**
         * To catch network state change events, it analyze a NetworkInfo to extract information and process it by to public callback
         *
         * @param intent
         *            the receive broadcast
         * @param timestamp
         *            timestamp to apply to the connection event (usually the date of intent reception or the start of timestamp)
         * @param context
         *            android application context
         */
        private void onReceiveConnectivityAction(Intent intent, long timestamp, Context context) {
            LogUtils.logVerbose(TAG, "onReceiveConnectivityAction()");

            int intentType;
            ConnectionEvent event;
            String apn;
            String reason;
            InetAddress inetAddress;


            // The NetworkInfo extra is dereferenced straight away, so this method relies on
            // CONNECTIVITY_CHANGE intents carrying it under the "networkInfo" key.
            NetworkInfo networkInfo = IntentCompat.getParcelableExtra(intent, "networkInfo", NetworkInfo.class);
            apn = networkInfo.getExtraInfo();
            intentType = networkInfo.getType();
            reason = networkInfo.getReason();
            NetworkInfo.State networkState = networkInfo.getState();
            // The IP address is looked up for the network type with no interface name, whereas
            // onReceiveAnyDataState passes the intent's iface.
            inetAddress = BaseObservable.getIpAddress(context, networkInfo.getType(), null);
            event = new TimeSpan(timestamp);
            event.type = intentType;
            // Wi-Fi events get the fixed apn "WIFI" in place of the NetworkInfo extra info; other
            // types keep that extra info.
            if (intentType == ConnectivityManager.TYPE_WIFI) {
                event.apn = "WIFI";
            } else {
                event.apn = apn;
            }
            event.ipAddress = inetAddress;
            event.reason = reason;
            // Maps NetworkInfo.State to the event's numeric state: DISCONNECTED 6, CONNECTED 3,
            // CONNECTING 2, DISCONNECTING 5, SUSPENDED 4, and anything else, such as UNKNOWN, 1.
            // onReceiveAnyDataState uses the same numbers for the states it recognises.
            switch (networkState) {
                case DISCONNECTED:
                    event.state = 6;
                    break;
                case CONNECTED:
                    event.state = 3;
                    break;
                case CONNECTING:
                    event.state = 2;
                    break;
                case DISCONNECTING:
                    event.state = 5;
                    break;
                case SUSPENDED:
                    event.state = 4;
                    break;
                default:
                    event.state = 1;
                    break;
            }
            event.reason = reason;
            event.type = intentType;
            Handler handler = connectionListener.handler;
            // The event travels as the obj of a message whose what is 0, and it is handled on the
            // handler's thread rather than the broadcast thread.
            handler.sendMessage(handler.obtainMessage(0, event));
            LogUtils.logInfo(TAG, "networkInfo=" + networkInfo.toString() + ",reason=" + intent.getStringExtra("reason") + ",isFailOver=" + intent.getBooleanExtra("isFailover", false));
        }

        /**
         * The taskId parameter receives the broadcast timestamp from onReceive and becomes the
         * event time.
         */
        private void onReceiveAnyDataState(Context context, Intent intent, long taskId) {
            LogUtils.logVerbose(TAG, "onReceiveAnyDataState()");
            String apn = intent.getStringExtra("apn");
            // Broadcasts without an apn extra are dropped, because the apn is the key used to find
            // the NetworkInfo.
            if (apn == null) {
                LogUtils.logInfo(TAG, "Receive broadcast information without APN");
                return;
            }
            String state = intent.getStringExtra("state");
            String reason = intent.getStringExtra("reason");
            String iface = intent.getStringExtra("iface");
            NetworkInfo networkInfo = null;
            ConnectivityManager connManager = connectivityManager;
            if (connManager != null) {

                // The first NetworkInfo whose extra info equals the apn is used; with no match, or
                // no ConnectivityManager, only a log line is written and no event is posted.
                NetworkInfo[] infos = connManager.getAllNetworkInfo();
                if (infos.length > 0) {
                    for (NetworkInfo candidate : infos) {
                        if (apn.equals(candidate.getExtraInfo())) {
                            networkInfo = candidate;
                            break;
                        }
                    }
                }
            }
            if (networkInfo != null) {
                InetAddress inetAddress;
                int type2 = networkInfo.getType();
                inetAddress = BaseObservable.getIpAddress(context, networkInfo.getType(), iface);
                ConnectionEvent event = new DelayedTask(taskId);
                event.type = type2;
                if (type2 == ConnectivityManager.TYPE_WIFI) {
                    event.apn = "WIFI";
                } else {
                    event.apn = apn;
                }
                event.ipAddress = inetAddress;
                // Only DISCONNECTED, CONNECTED and CONNECTING are recognised from the state
                // string; any other value maps to 1.
                switch (state) {
                    case "DISCONNECTED":
                        event.state = 6;
                        break;
                    case "CONNECTED":
                        event.state = 3;
                        break;
                    case "CONNECTING":
                        event.state = 2;
                        break;
                    default:
                        event.state = 1;
                        break;
                }
                event.reason = reason;
                Handler handler = connectionListener.handler;
                handler.sendMessage(handler.obtainMessage(0, event));
                return;
            }
            LogUtils.logInfo(TAG, "networkInfo=NULL,state=" + state + ",reason=" + reason);
        }
    }

    /**
     * LOGS TAG
     */
    private static final String TAG = "ACME-EQ-PDP-SLM";
    /**
     * The Android application context
     */
    public final Context context;
    /**
     * The receiver to catch the Android connectivity intent
     */
    public ConnectivityBroadcastReceiver receiver;
    /**
     * Android connectivity manager
     */
    public final ConnectivityManager connectivityManager;
    public final AnonymousFilter2 listener2;


    /**
     * Construct the receiver monitor with the package context
     */
    public ConnectivityMonitor(Context androidContext, EventHandler connectionListener, AnonymousFilter2 listener2) {

        // Until started is set to true, any broadcast reaching the receiver makes it unregister
        // itself.
        started = false;
        // A null listener is rejected here because both parsers post events to its handler without
        // checking for null.
        if (connectionListener == null) {
            throw new IllegalArgumentException("Can't use a null handler to dispatch voice call event");
        }
        this.connectionListener = connectionListener;

        // Keep the context
        context = androidContext;

        // Save my listener2
        this.listener2 = listener2;

        // Get the connectivity manager
        connectivityManager = (ConnectivityManager) androidContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


}
