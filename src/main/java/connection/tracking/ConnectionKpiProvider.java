/*
 * Tracks the network connections reported as ConnectionEvents and turns them into KPI events and
 * KPI data. Events reach onReceiveEvent through EventHandler on the provider's looper. Each
 * connection key gets a ConnectionTracker in the connections map, and CONNECTION_CONNECTING and
 * CONNECTION_CONNECTED are dispatched as its state moves. When a tracker reports closure,
 * ConnectionStopListener dispatches CONNECTION_STOP, drops the tracker and can feed the triggering
 * event back in so a new tracker starts. enrich and selectKpi fill IP address and APN parts from
 * the trackers and the active network interfaces, TetheringReceiver reports tethering changes, and
 * startKpi and stopKpi, driven by settings and permissions, own the monitor and the receiver.
 */
package connection.tracking;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;


import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQApnKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import alerting.log.LogUtils;
import alerting.util.TbmUnsupportedEvent;
import apn.ApnInfo;
import app.events.model.ConnectionEvent;
import app.location.client.LocationClient;
import app.rx.BaseObservable;
import app.sim.SimIdentifier;
import androidx.core.content.ContextCompat;
import event.model.EventType2;
import permission.PermissionGroups;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;
import app.kpi2.ConnectivityMonitor;
import app.kpi2.ConnectivityUtils;
import app.kpi2.KernelWorker;
import app.kpi2.KpiProvider;
import app.kpi2.KpiProviderHost;
import app.kpi2.KpiSource;
import app.kpi2.OptionalValue;
import app.kpi2.RoamingSettings;
import app.kpi2.ScenarioListener;
import app.kpi2.Stoppable;
import app.kpi2.SubscriptionResolver;

public final class ConnectionKpiProvider extends KpiProvider implements KpiSource {

	public static final String[] REQUIRED_PERMISSIONS = new String[]{
			Manifest.permission.READ_PHONE_STATE};
	/**
	 * Maps event.buildKey() to its ConnectionTracker; reads and the clear in stopKpi run under the
	 * provider's lock, while ConnectionStopListener removes entries without it.
	 */
	public final ConcurrentHashMap connections;
	public final SessionIdComparator orderer;
	/**
	 * Stoppable sources added by startKpi, then stopped and emptied by stopKpi.
	 */
	public final ArrayList providers = new ArrayList();
	public final KpiProviderHost kpiRegistry;
	public final ConnectionStopListener reinjectListener = new ConnectionStopListener();
	public final KernelWorker serviceState;
	public final ScenarioListener permissionChecker;
	public final EventHandler eventHandler;
	public final SubscriptionResolver apnManager;
	public final AnonymousFilter2 networkState;
	/**
	 * Last event seen by onReceiveEvent; an equal event leaves the stored instance in place.
	 */
	public ConnectionEvent lastEvent = null;
	/**
	 * Replaced on each successful start and unregistered by stopKpi.
	 */
	public TetheringReceiver receiver;

	public ConnectionKpiProvider(Context context, RoamingSettings settings,
			AnonymousFilter2 anonymousFilter,
			ScenarioListener permissionChecker, KpiProviderHost.HostMarker executor,
			KernelWorker serviceState,
			KpiProviderHost kpiRegistry, LocationClient locationClient, Looper looper) {
		super(context, settings, permissionChecker, kpiRegistry, locationClient, looper, executor,
				3);
		this.apnManager = new SubscriptionResolver(context, anonymousFilter);
		this.networkState = anonymousFilter;
		this.connections = new ConcurrentHashMap();
		this.orderer = new SessionIdComparator();
		this.serviceState = serviceState;
		this.permissionChecker = permissionChecker;
		this.kpiRegistry = kpiRegistry;
		this.eventHandler = new EventHandler(this, looper);
	}

	@Override
	public final boolean isEnabled() {
		// The flag comes from the settings the superclass holds as state, the same value startKpi
		// checks.
		return ((RoamingSettings) this.state).enabled;
	}

	@Override
	public final void startKpi() {
		LogUtils.logInfo("ACME-PDP-SLM", "startProvider");
		// Guards against a second start. When the service is disabled the flag stays false, so a
		// later permissionsChanged tries again.
		if (this.started.get()) {
			LogUtils.logWarning("ACME-PDP-SLM",
					"Connection service is already running");
			return;
		}

		if (((RoamingSettings) this.state).enabled) {
			ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor(
					this.context.getApplicationContext(), eventHandler,
					this.networkState);
			// One monitor is added per start; stopKpi stops and clears the list.
			this.providers.add(connectivityMonitor);
			Iterator iterator = this.providers.iterator();

			while (iterator.hasNext()) {
				Stoppable stoppable = (Stoppable) iterator.next();
				stoppable.isStarted();
			}

			// The constructor already dispatches the current tethering state once, before the
			// receiver is registered.
			this.receiver = new TetheringReceiver(this.context);
			IntentFilter intentFilter = new IntentFilter(
					"android.net.conn.TETHER_STATE_CHANGED");
			// Broadcasts are delivered on a Handler over the provider's looper; flag 4 is
			// ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot deliver to it.
			ContextCompat.registerReceiver(this.context, this.receiver,
					intentFilter,
					null, new Handler(looper),
					4);
			this.started.set(true);
		} else {
			LogUtils.logInfo("ACME-PDP-SLM", "Service is disabled");
		}
	}

	@Override
	public final void stopKpi() {
		LogUtils.logInfo("ACME-PDP-SLM", "stopProvider");
		// Cleared first so permissionsChanged can start again even if a step below fails.
		this.started.set(false);
		Iterator iterator = this.providers.iterator();

		while (iterator.hasNext()) {
			Stoppable stoppable = (Stoppable) iterator.next();
			stoppable.stop();
		}

		this.providers.clear();
		synchronized (this) {
			// Trackers are dropped here without a CONNECTION_STOP being dispatched for them.
			this.connections.clear();
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, e.g. when permissionsChanged stops a provider that never started.
		try {
			this.context.unregisterReceiver(this.receiver);
		} catch (IllegalArgumentException e) {
		}

	}

	/**
	 * Rejects every KPI; matches3 does the same.
	 */
	@Override
	public final boolean accept(EQKpiInterface kpi) {
		return false;
	}

	/**
	 * Fills the part for the default subscription's slot, using SimIdentifier.UNKNOWN_SIM's slot
	 * when none is known; any other part type gives null, unlike selectKpi, which returns it
	 * unchanged.
	 */
	@Override
	public final EQKpiInterface enrich(EQKpiInterface eqKpiInterface) {
		EQIpAddressKpiPart eqIpAddressKpiPart;

		EQApnKpiPart eqApnKpiPart2;
		if (eqKpiInterface instanceof EQIpAddressKpiPart) {
			OptionalValue<SimIdentifier> subscription = this.apnManager.getDefaultSubscription();
			eqIpAddressKpiPart = (EQIpAddressKpiPart) eqKpiInterface;
			fillIpAddressKpi((subscription.value == null ?
					SimIdentifier.UNKNOWN_SIM : subscription.value).slotIndex,
					eqIpAddressKpiPart);
			return eqIpAddressKpiPart;
		} else if (eqKpiInterface instanceof EQApnKpiPart) {
			OptionalValue<SimIdentifier> subscription = this.apnManager.getDefaultSubscription();
			eqApnKpiPart2 = (EQApnKpiPart) eqKpiInterface;
			fillApnKpi((subscription.value == null ?
					SimIdentifier.UNKNOWN_SIM : subscription.value)
					.slotIndex, eqApnKpiPart2);
			return eqApnKpiPart2;
		} else {
			return null;
		}
	}

	/**
	 * Starts when the phone permission group for the running SDK is granted (the 2020 group from
	 * Android P on, the 2018 group before) and the provider is not running; a missing permission
	 * stops it even if it never started.
	 */
	@Override
	public final void permissionsChanged() {
		LogUtils.logInfo("ACME-PDP-SLM", "alertPermissionsChange()");
		String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
				PermissionGroups.PHONE_PERMISSION_GROUP_IMEI_2020 :
				PermissionGroups.PHONE_PERMISSION_GROUP_2018;
		if (this.permissionChecker.hasPermissions(permissions)) {
			if (!this.started.get()) {
				this.startKpi();
			}

		} else {
			this.stopKpi();
		}
	}

	@Override
	public final boolean matches3(EQKpiInterface kpi) {
		return false;
	}

	@Override
	public final String[] getPermissions() {
		return REQUIRED_PERMISSIONS;
	}

	/**
	 * Lists the four event types this provider dispatches; the capacity of 1 is only a hint and
	 * the set grows.
	 */
	@Override
	public final HashSet getRequiredEvents() {
		HashSet set = new HashSet(1);
		set.add(EventType2.TETHERING_STATUS_CHANGED);
		set.add(EventType2.CONNECTION_CONNECTING);
		set.add(EventType2.CONNECTION_CONNECTED);
		set.add(EventType2.CONNECTION_STOP);
		return set;
	}

	/**
	 * Uses the given slot instead of the default subscription; other part types come back
	 * untouched.
	 */
	@Override
	public final EQKpiInterface selectKpi(int slotIndex, EQKpiInterface eqKpiInterface) {
		if (eqKpiInterface instanceof EQIpAddressKpiPart) {
			EQIpAddressKpiPart eqIpAddressKpiPart = (EQIpAddressKpiPart) eqKpiInterface;
			fillIpAddressKpi(slotIndex, eqIpAddressKpiPart);
			return eqIpAddressKpiPart;
		} else {
			if (eqKpiInterface instanceof EQApnKpiPart) {
				fillApnKpi(slotIndex, (EQApnKpiPart) eqKpiInterface);
			}
			return eqKpiInterface;
		}
	}

	/**
	 * The part classes that enrich and selectKpi can fill.
	 */
	@Override
	public final ArrayList getDependencies() {
		ArrayList list = new ArrayList(1);
		list.add(EQIpAddressKpiPart.class);
		list.add(EQApnKpiPart.class);
		return list;
	}

	/**
	 * Sets an ApnInfo built from the map key and the tracker's apnId for each tracker on the given
	 * slot; with trackers on slots 0 and 1 and slotIndex 1, only the slot 1 trackers are applied.
	 * The lock keeps this from interleaving with onReceiveEvent or the clear in stopKpi.
	 */
	public final void fillApnKpi(int slotIndex, EQApnKpiPart part) {
		synchronized (this) {
			// Ordered by session id, so the connection with the highest one is applied last
			List list = new LinkedList(this.connections.entrySet());
			Collections.sort(list, new SessionIdComparator());
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (((ConnectionTracker) entry.getValue()).apn.slotIndex == slotIndex) {
					String key = (String) entry.getKey();
					int apnId = ((ConnectionTracker) entry.getValue()).apnId;
					part.setApn(new ApnInfo(key, apnId));
				}
			}
		}
	}

	/**
	 * Fills anything only when isAllowed reports false for IP_PRIVATE; otherwise the part is just
	 * logged. Under Wi-Fi coverage the Wi-Fi private IP is used for any slot, and otherwise only
	 * the default subscription's slot gets the mobile interface address.
	 */
	public final void fillIpAddressKpi(int slotIndex, EQIpAddressKpiPart part) {
		if (!this.networkState.isAllowed(new AnonymousFilter[]{AnonymousFilter.IP_PRIVATE})) {
			EQWiFiKpiPart wifiPart = (EQWiFiKpiPart) this.kpiRegistry.fillKpi(new EQWiFiKpiPart());
			// A null Wi-Fi part counts as no coverage and takes the mobile path.
			if (wifiPart != null && wifiPart.isUnderCoverage()) {
				if (!this.networkState.isAllowed(AnonymousFilter.IP_PRIVATE)) {
					part.setPrivateIpAddress(
							BaseObservable.getHostAddressNoScope(wifiPart.getPrivateIp()));
					part.setProtocolPrivateIpAddress(
							BaseObservable.getIpProtocol(wifiPart.getPrivateIp()));
				}
			} else {
				OptionalValue<SimIdentifier> subscription = this.apnManager.getDefaultSubscription();
				// Any other slot leaves the part unfilled and also skips the log at the end.
				if (((SimIdentifier) (subscription.value == null ?
						SimIdentifier.UNKNOWN_SIM : subscription.value))
						.slotIndex != slotIndex) {
					return;
				}

				if (!this.networkState.isAllowed(AnonymousFilter.IP_PRIVATE)) {
					InetAddress address = null;

					try {
						// First non loopback address of an active mobile data interface
						Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
						// The label lets the inner loop move to the next interface when its
						// addresses run out, and leave both loops on the first non-loopback
						// address; only interfaces whose names start with ccmni, rmnet or wwan are
						// checked.
						search:
						while (networkInterfaces.hasMoreElements()) {
							NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.nextElement();
							if (!networkInterface.isLoopback() && networkInterface.isUp()
									&& (networkInterface.getName().startsWith("ccmni") || networkInterface.getName()
									.startsWith("rmnet") || networkInterface.getName().startsWith("wwan"))) {
								Enumeration inetAddresses = networkInterface.getInetAddresses();

								while (true) {
									if (!inetAddresses.hasMoreElements()) {
										continue search;
									}

									InetAddress candidate = (InetAddress) inetAddresses.nextElement();
									if (!candidate.isLoopbackAddress()) {
										address = candidate;
										break search;
									}
								}
							}
						}
					} catch (Exception e) {
					}

					// If no interface matches or the enumeration throws, address is still null
					// here and null is what both helpers receive.
					part.setPrivateIpAddress(BaseObservable.getHostAddressNoScope(address));
					part.setProtocolPrivateIpAddress(BaseObservable.getIpProtocol(address));
				}
			}
		}

		LogUtils.logInfo("ACME-PDP-SLM", "fillKpi IP:" + part);
	}

	/**
	 * Called by EventHandler and by ConnectionStopListener's reinjection, under the provider's
	 * lock; since Java locks are reentrant, a reinjection made inside processEvent on the same
	 * thread does not block.
	 */
	public static void onReceiveEvent(ConnectionKpiProvider provider,
			ConnectionEvent event) {
		synchronized (provider) {
			LogUtils.logInfo("ACME-PDP-SLM",
					"onReceiveEvent(" + event + ")");
			// A type 1 event creates or updates no tracker, but still updates lastEvent.
			if (event != null && event.apn != null) {
				if (event.type != 1) {
					ConnectionTracker connec = (ConnectionTracker) provider.connections
							.get(event.buildKey());
					EventType2 eventType;
					// A disconnect (state 5, 6 or 7) for an unknown key returns early, so
					// lastEvent is not updated either.
					if (connec == null) {
						LogUtils.logDebug("ACME-PDP-SLM", "New connection detected");
						// States 5, 6 and 7 are disconnections
						if (event.state != 6
								&& event.state != 5
								&& event.state != 7) {
							OptionalValue<SimIdentifier> optionalValue = provider.apnManager
									.getDefaultSubscription();
							SimIdentifier simIdentifier = SimIdentifier.UNKNOWN_SIM;
							SimIdentifier simIdentifier1 = optionalValue.value == null ? simIdentifier :
									optionalValue.value;
							connec = new ConnectionTracker(provider.reinjectListener, event,
									simIdentifier1, provider.kpiRegistry);
							provider.connections.put(event.buildKey(), connec);
						} else {
							LogUtils.logDebug("ACME-PDP-SLM",
									"Can\'t create a new connection on disconnected event");
							return;
						}
					}

					provider.serviceState.kernel.start();
					connec.processEvent(event);
					// State 2 gives CONNECTION_CONNECTING and state 3 gives CONNECTION_CONNECTED
					// (for example 3 - 1 = 2); other states dispatch nothing here, and stops come
					// from ConnectionStopListener.
					switch (event.state - 1) {
						case 1:
							eventType = EventType2.CONNECTION_CONNECTING;
							provider.dispatchEvent(eventType, connec, event.timestamp,
									null);
							break;
						case 2:
							eventType = EventType2.CONNECTION_CONNECTED;
							provider.dispatchEvent(eventType, connec, event.timestamp,
									null);
					}
				}

				if (!event.equals(provider.lastEvent)) {
					provider.lastEvent = event;
				}
			} else {
				LogUtils.logInfo("ACME-PDP-SLM",
						"APN not available, " + "do nothing");
			}
		}
	}

	/**
	 * Dispatches TETHERING_STATUS_CHANGED with the tethered interface list, once at construction
	 * and then only when a broadcast flips tethering on or off.
	 */
	public final class TetheringReceiver extends BroadcastReceiver {

		public boolean tetheringActive = false;

		public TetheringReceiver(Context context) {
			List tetheredInterfaces = ConnectivityUtils.getTetheredInterfaces(context);
			// With no list, no initial event is sent and tetheringActive starts false.
			if (tetheredInterfaces == null) {
				return;
			}

			tetheringActive = tetheredInterfaces.size() > 0;
			TbmUnsupportedEvent tbmUnsupportedEvent = new TbmUnsupportedEvent(tetheredInterfaces,
					tetheringActive);
			long time = System.currentTimeMillis();
			dispatchEvent(EventType2.TETHERING_STATUS_CHANGED, tbmUnsupportedEvent, time,
					null);
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			LogUtils.logInfo("ACME-PDP-SLM",
					"onReceive(" + intent.getAction() + ")");
			List actives = ConnectivityUtils.getTetheredInterfaces(context);
			// A null list counts as not tethered; for example, after false, a list with one
			// interface gives true and one event, and a second broadcast with the same list sends
			// none.
			boolean tethered = actives != null && actives.size() > 0;

			if (tethered != tetheringActive) {
				LogUtils.logInfo("ACME-PDP-SLM",
						"Tethering changes detected (actives: " + actives
								+ ")");
				TbmUnsupportedEvent event = new TbmUnsupportedEvent(actives, tethered);
				long time = System.currentTimeMillis();
				dispatchEvent(EventType2.TETHERING_STATUS_CHANGED, event, time,
						null);
			}

			this.tetheringActive = tethered;

		}
	}

	/**
	 * ConnectionTracker calls this with the event when the IP address changes, and with null when
	 * a connection ends; the null case can run on a timer thread.
	 */
	public final class ConnectionStopListener implements ConnectionTracker.ConnectionListener {

		public ConnectionStopListener() {
		}

		@Override
		public final void onConnectionClosed(String key, ConnectionTracker tracker,
				ConnectionEvent event) {

			// This locks the listener, not the provider.
			synchronized (this) {
				long time;
				if (event != null) {
					time = event.timestamp;
				} else {
					time = System.currentTimeMillis();
				}

				ConnectionKpiProvider.this.dispatchEvent(EventType2.CONNECTION_STOP, tracker,
						time, null);
			}

			// Removed before the reinjection, so onReceiveEvent finds no tracker under the key and
			// creates a new one.
			ConnectionKpiProvider.this.connections.remove(key);

			if (event != null) {
				LogUtils.logInfo("ACME-PDP-SLM",
						"Reinject event: " + event);
				ConnectionKpiProvider.onReceiveEvent(ConnectionKpiProvider.this, event);
			}

		}
	}
}
