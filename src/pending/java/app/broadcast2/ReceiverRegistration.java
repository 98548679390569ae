package app.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashSet;

public final class ReceiverRegistration {
	public final IntentFilter filter;
	public final IntentHandler handler;
	public final ForwardingReceiver receiver;
	/**
	 * Shared across all instances and guarded by synchronizing on the set itself.
	 */
	public static final HashSet registeredReceivers = new HashSet();
	public boolean registered = false;

	public ReceiverRegistration(ReceiverFilter receiverFilter, IntentHandler intentHandler) {
		this.filter = receiverFilter.filter;
		this.handler = intentHandler;
		this.receiver = new ForwardingReceiver();
		// Construction registers immediately. Delivery continues until unregister is called.
		register();
	}

	public final void register() {
		// Calling register again adds a second registration entry, because nothing checks
		// registered first.
		registered = true;
		ForwardingReceiver receiver = this.receiver;
		HashSet hashSet = ReceiverRegistration.registeredReceivers;
		synchronized (hashSet) {
			hashSet.add(receiver);
		}
		w5.a_2 manager = receiver.broadcastManager;
		IntentFilter filter = this.filter;
		// The same registration object goes into the per-receiver list and into the list for each
		// filter action, all under manager.b's lock.
		synchronized (manager.b) {
			w5.a_2.c_2 registration = new w5.a_2.c_2(filter, receiver);
			ArrayList<w5.a_2.c_2> list = manager.b.get(receiver);
			if (list == null) {
				list = new ArrayList<w5.a_2.c_2>(1);
				manager.b.put(receiver, list);
			}
			list.add(registration);
			// A filter with no actions is stored for the receiver but listed under no action.
			for (int i = 0; i < filter.countActions(); i++) {
				String action = filter.getAction(i);
				ArrayList<w5.a_2.c_2> list2 = manager.c.get(action);
				if (list2 == null) {
					list2 = new ArrayList<w5.a_2.c_2>(1);
					manager.c.put(action, list2);
				}
				list2.add(registration);
			}
		}
	}

	public final class ForwardingReceiver extends BroadcastReceiver {
		/**
		 * Obtained once per receiver, from AnalyticsConfig.instance's app context.
		 */
		public final w5.a_2 broadcastManager = w5.a_2.a(AnalyticsConfig.instance.context);

		@Override
		public final void onReceive(Context context, Intent intent) {
			handler.handle(context, intent);
		}
	}

	public static final class ReceiverFilter {
		public final IntentFilter filter;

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
		receiver.broadcastManager.c(receiver);
	}
}
