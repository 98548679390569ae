/*
 * Binds an IntentHandler to an in-process LocalBroadcastManager registration. The constructor
 * registers at once, so the ReceiverFilter's actions must be added before construction.
 * ForwardingReceiver hands every matching intent to the handler. register and unregister also add
 * and remove the receiver in one static set shared by all instances.
 */
package app.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;

public final class ReceiverRegistration {
	public final IntentFilter filter;
	public final IntentHandler handler;
	public final ForwardingReceiver receiver;
	/**
	 * Shared by every registration and guarded by synchronizing on the set itself. It holds the
	 * receivers that are currently registered.
	 */
	public static final HashSet registeredReceivers = new HashSet();
	public boolean registered = false;

	public ReceiverRegistration(ReceiverFilter receiverFilter, IntentHandler intentHandler) {
		this.filter = receiverFilter.filter;
		this.handler = intentHandler;
		this.receiver = new ForwardingReceiver();
		// Registration happens here, so calling register again re-adds the same receiver to the
		// set and to the manager.
		register();
	}

	public final void register() {
		registered = true;
		ForwardingReceiver receiver = this.receiver;
		HashSet hashSet = ReceiverRegistration.registeredReceivers;
		synchronized (hashSet) {
			hashSet.add(receiver);
		}
		LocalBroadcastManager manager = receiver.broadcastManager;
		IntentFilter filter = this.filter;
		// The receiver is registered under each action of the filter; a filter with no actions
		// is stored for the receiver but listed under no action.
		manager.registerReceiver(receiver, filter);
	}

	public final class ForwardingReceiver extends BroadcastReceiver {
		/**
		 * Resolved from AnalyticsConfig.instance.context when the receiver is created, so that
		 * context must already be set.
		 */
		public final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AnalyticsConfig.instance.context);

		@Override
		public final void onReceive(Context context, Intent intent) {
			handler.handle(context, intent);
		}
	}

	public static final class ReceiverFilter {
		public final IntentFilter filter;

		/**
		 * Starts with no actions; callers add actions to this filter before passing it in.
		 */
		public ReceiverFilter() {
			filter = new IntentFilter();
		}
	}

	public interface IntentHandler {
		public abstract void handle(Context context, Intent intent);
	}

	public final void unregister() {
		registered = false;
		ForwardingReceiver receiver = this.receiver;
		HashSet hashSet = ReceiverRegistration.registeredReceivers;
		synchronized (hashSet) {
			hashSet.remove(receiver);
		}
		// LocalBroadcastManager removes the receiver from every action it was registered under.
		receiver.broadcastManager.unregisterReceiver(receiver);
	}
}
