/*
 * Watches the system CONNECTIVITY_CHANGE broadcast and turns it into the app's own
 * CONNECTION_CONNECTED or CONNECTION_DISCONNECTED actions, sent only when the connected state
 * flips. The static isNetworkAvailable reads the active network from the context held in
 * AnalyticsConfig.instance. register lazily builds one ConnectivityReceiver, registers it with
 * that context and seeds its last-known state. unregister drops the receiver so the next register
 * builds a fresh one. The receiver's connected flag is the only state shared between the seeding
 * step and later broadcasts.
 */
package app.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.audio.BroadcastSender;
import app.common.Log2;
import app.errors.ErrorCode;

public final class InternetConnectionMonitor {
	public ConnectivityReceiver receiver;

	/**
	 * Counts a network that is still connecting as available. It returns false, without touching
	 * ConnectivityManager, while the app context is not yet set.
	 */
	public static boolean isNetworkAvailable() {
		boolean isConnected = false;
		Context context = AnalyticsConfig.instance.context;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				isConnected = true;
			}

			Log2.debug("InternetConnectionService", "isNetworkAvailable: isConnected = " + isConnected);
			Log2.debug("InternetConnectionService", "isNetworkAvailable: networkInfo = " + networkInfo);
			return isConnected;
		} else {
			Log2.debug("InternetConnectionService", "isNetworkAvailable: app context is null!");
			return false;
		}
	}

	/**
	 * Requires AnalyticsConfig.instance.context to be non-null, since registerReceiver is called
	 * on it directly.
	 */
	public final void register() {
		if (receiver == null) {
			receiver = new ConnectivityReceiver();
			Log2.debug("InternetConnectionService", "creating new receiver");
		}
		ConnectivityReceiver receiver_final = receiver;
		Context context = AnalyticsConfig.instance.context;
		// For this action, registerReceiver returns the current sticky intent if one exists,
		// otherwise null.
		Intent intent = context.registerReceiver(receiver_final, receiver_final.filter);
		// Seeds the last state before the manual onReceive call. onReceive re-checks the network
		// and broadcasts only if the state changed between the two checks, so registering normally
		// sends no action. A null intent is ignored there.
		receiver_final.connected = isNetworkAvailable();
		receiver_final.onReceive(context, intent);
		Log2.debug("InternetConnectionService", "RegisteredReceiver, currentStatus = " + intent);
		Log2.debug("InternetConnectionService", "RegisteredReceiver, lastConnectionState = " + receiver_final.connected);
	}

	public final class ConnectivityReceiver extends BroadcastReceiver {
		public final IntentFilter filter = new IntentFilter();
		/**
		 * Starts false, so the first real change compares against "disconnected".
		 */
		public boolean connected;

		public ConnectivityReceiver() {
			this.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Null intents and any other action are ignored.
			if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
				boolean isConnected = InternetConnectionMonitor.isNetworkAvailable();
				Log2.debug("InternetConnectionService", "isConnected " + isConnected);
				Log2.debug("InternetConnectionService", "lastConnectionState " + this.connected);
				// Example: with connected=false, a broadcast arrives while the network is up. The
				// code sends CONNECTION_CONNECTED and stores true. A second identical broadcast
				// then finds no change and sends nothing.
				if (this.connected != isConnected) {
					this.connected = isConnected;
					BroadcastSender.sendAction(isConnected ? "CONNECTION_CONNECTED" : "CONNECTION_DISCONNECTED");
					Log2.info("InternetConnectionService",
						  "Getting broadcast with action " + intent.getAction() + ", connected = " + this.connected);
				}
			}
		}
	}

	public final void unregister() {
		if (receiver != null) {
			Log2.debug("InternetConnectionService", "un-registering the receiver");
			try {
				Context context = AnalyticsConfig.instance.context;
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				Log2.errorWithCode("InternetConnectionService",
					 ErrorCode.ERR_00000010,
					 "Failed to un-register connection receiver. Reason: ",
					 e);
			}

			// Cleared even after a failed unregister, so a later register always creates a new
			// receiver.
			receiver = null;
		}
	}
}
