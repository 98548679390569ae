package app.kpi2;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import alerting.util.AggregateBearerChangedEvent;
import alerting.util.AggregateDataStateChangedEvent;
import alerting.util.RadioBearerChangedEvent;
import alerting.util.RadioStateChangedEvent;
import alerting.util.RadioInfoEvent;
import app.location.client.LocationClient;
import app.sim.SimIdentifier;
import network.ConnectionState;
import event.model.EventType2;
import alerting.log.LogUtils;
import privacy.anonymous.AnonymousFilter2;
import network.DataState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Network KPIs Management
 *  - EQNetworkKpis
 */
public final class NetworkInfoProvider extends KpiProvider implements KpiFilter, KpiSource {

    /** Lock for lastBearer and lastDataState */
    public static final Object LOCK = new Object();

    /**
     * Network KPI parts currently collected.
     * This Map need to be synchronized and cleared when the service is destroyed
     */
    public final WeakHashMap<EQNetworkKpiPart, Void> mNetworkInformationList = new WeakHashMap<>();


    /**
     * last bearer of the kpi
     */
    public final HashMap<Integer, EQNetworkType> lastBearer = new HashMap<>();

    /**
     * last data state
     */
    public final HashMap<Integer, DataState> lastDataState = new HashMap<>();
    /**
     * The KPI Network listener.
     */
    public NetworkEventListener listener;
    public final SubscriptionResolver configHolder;
    public final KpiProviderHost kpiManager;

    /**
     * Default constructor
     */
    public NetworkInfoProvider(Context context, NetworkProviderConfig state, AnonymousFilter2 storage, ScenarioListener service, KpiProviderHost.HostMarker host, KpiProviderHost kpiManager, LocationClient locationClient, Looper looper) {
        super(context, state, service, kpiManager, locationClient, looper, host, 1);
        configHolder = new SubscriptionResolver(context, storage);
        this.kpiManager = kpiManager;
    }

    /**
     * Resolve the bearer of a sim, using the given wifi status and bearer when known.
     */
    public static EQNetworkType resolveNetworkType(NetworkInfoProvider provider, int slotIndex, ConnectionState status, EQNetworkType type) {
        // Precedence: no permission gives UNKNOWN, a connected Wi-Fi gives WIFI even over a
        // supplied type, then the supplied type, then the sim's current radio technology.
        KpiProviderHost kpiManager = provider.kpiManager;
        if (!provider.storage.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return EQNetworkType.UNKNOWN;
        }
        // A null status means the current Wi-Fi state is queried instead.
        if ((status == null ? ((EQWiFiKpiPart) kpiManager.fillKpi(new EQWiFiKpiPart())).getStatus() : status) == ConnectionState.CONNECTED) {
            return EQNetworkType.WIFI;
        }
        if (type != null) {
            return type;
        }
        return ((EQRadioKpiPart) kpiManager.fillKpiForSim(slotIndex, new EQRadioKpiPart())).getTechnology();
    }

    /**
     * Resolve the data state of a sim, using the given wifi status and data state when known.
     */
    public static DataState resolveDataState(NetworkInfoProvider provider, int slotIndex, ConnectionState status, DataState dataState) {
        // Same precedence as resolveNetworkType; a connected Wi-Fi is reported as CONNECTED
        // whatever the sim's own data state.
        KpiProviderHost kpiManager = provider.kpiManager;
        if (!provider.storage.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return DataState.UNKNOWN;
        }
        if ((status == null ? ((EQWiFiKpiPart) kpiManager.fillKpi(new EQWiFiKpiPart())).getStatus() : status) == ConnectionState.CONNECTED) {
            return DataState.CONNECTED;
        }
        if (dataState != null) {
            return dataState;
        }
        return ((EQRadioKpiPart) kpiManager.fillKpiForSim(slotIndex, new EQRadioKpiPart())).getDataStatus();
    }

    @Override
    public void startKpi() {
        // A second start is ignored with a warning until stopKpi resets the flag.
        if (started.get()) {
            LogUtils.logWarning("V3D-EQ-NETWORK", "Network service is already running");
            return;
        }
        if (state.isEnabled()) {
            LogUtils.logVerbose("V3D-EQ-NETWORK", "startProvider");

            // Look for network information
            ArrayList<SimIdentifier> identifiers = this.configHolder.listActiveSubscriptions();
            // Init "lastBearer" and "lastDataState" for each sim slotId.
            synchronized (LOCK) {
                // Only sims active at start get an entry. The check methods ignore slots without
                // one, so a sim added later never produces aggregate events.
                for (SimIdentifier id : identifiers) {
                    lastBearer.put(id.slotIndex, EQNetworkType.UNKNOWN);
                    lastDataState.put(id.slotIndex, DataState.UNKNOWN);
                }
            }
            NetworkEventListener eventListener = new NetworkEventListener();
            // The listener holds the provider only weakly, so registration alone does not keep it
            // reachable; callbacks return early once it is gone.
            eventListener.owner = new WeakReference<>(this);
            eventListener.networks = identifiers;
            this.listener = eventListener;
            kpiManager.registerCallback2(this.listener);
            // Marked started only after the listener is registered.
            started.set(true);
        } else {
            LogUtils.logInfo("V3D-EQ-NETWORK", "Service disabled");
        }
    }

    @Override
    public void stopKpi() {
        LogUtils.logVerbose("V3D-EQ-NETWORK", "onDestroy");

        if (listener != null) {
            kpiManager.unregisterCallback(listener);
        }

        started.set(false);
        // Clearing the maps under LOCK makes later check calls no-ops, because every lookup then
        // misses.
        synchronized (LOCK) {
            lastBearer.clear();
            lastDataState.clear();
        }
        synchronized (mNetworkInformationList) {
            mNetworkInformationList.clear();
        }
    }

    /**
     * Retrieve the current bearer.
     *
     * @return the network type.
     */
    public EQNetworkType getNetworkType(int mSimSlotIndex) {
        if (!storage.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return EQNetworkType.UNKNOWN;
        }
        EQWiFiKpiPart wifiKpiPart = new EQWiFiKpiPart();
        EQWiFiKpiPart wifiInfoEvent = (EQWiFiKpiPart) kpiManager.fillKpi(wifiKpiPart);

        // Wi-Fi takes precedence over the cellular technology.
        if ((wifiInfoEvent.getStatus() == ConnectionState.CONNECTED)) {
            return EQNetworkType.WIFI;
        }
        EQRadioKpiPart radioKpi = new EQRadioKpiPart();
        radioKpi = (EQRadioKpiPart) kpiManager.fillKpiForSim(mSimSlotIndex, radioKpi);
        return radioKpi.getTechnology();
    }

    /**
     * Register the bearer in the technologyKpiPart
     *
     * @param technologyKpiPart the technologyKpiPart to finish
     * @return the completed technologyKpiPart
     */
    public EQTechnologyKpiPart applyTechnology(int simSlotIndex, EQTechnologyKpiPart technologyKpiPart) {
        technologyKpiPart.setTechnologyBearer(getNetworkType(simSlotIndex));

        return technologyKpiPart;
    }

    /**
     * Register the bearer as the last one in the network part, and compute the KPI value
     *
     * @param simSlotIndex whose network information has to be completed.
     * @param networkPart  the network part to finish
     * @return true if the network part was being collected
     */
    public boolean finishNetworkPart(int simSlotIndex, EQNetworkKpiPart networkPart) {
        synchronized (mNetworkInformationList) {
            // The first value is always the radio technology; the second is the effective bearer,
            // which is WIFI while Wi-Fi is connected.
            networkPart.addEvent(!storage.hasPermission("android.permission.ACCESS_NETWORK_STATE") ? EQNetworkType.UNKNOWN
                    : ((EQRadioKpiPart) kpiManager.fillKpiForSim(simSlotIndex, new EQRadioKpiPart())).getTechnology(),
                    getNetworkType(simSlotIndex));
            // Time values are computed only after the closing event is added.
            networkPart.computeTimeValues();
            // Removing the part stops further bearer changes from being recorded on it; the result
            // tells whether it was being tracked.
            return mNetworkInformationList.keySet().remove(networkPart);
        }
    }

    /**
     * Network KPI listener. When there is an event from the network, store this information to re-read it and feed the network kpis list.
     */
    public static final class NetworkEventListener implements KpiListener {

        /**
         * The owning network info provider
         */
        public WeakReference<NetworkInfoProvider> owner;

        /**
         * Sim configurations
         */
        public ArrayList<SimIdentifier> networks;


        @Override
        public void dispatchEvent(EventType2 eventId, long date, boolean isMainThread, final EQKpiEventInterface event, EQSnapshotKpi snapshot) {
            LogUtils.logVerbose("V3D-EQ-NETWORK", "onEvent(" + eventId + ")");
            // The snapshot's technology bearer is the second value of every event added below.
            final EQNetworkType bearer = snapshot.getTechnologyInfo().getTechnologyBearer();
            switch (eventId) {

                case RADIO_BEARER_CHANGED -> {
                    // An event of the wrong class is ignored without updating the bearer map.
                    if (!(event instanceof RadioBearerChangedEvent)) {
                        return;
                    }

                    final NetworkInfoProvider networkInfoProvider = owner.get();
                    if (networkInfoProvider == null) return;
                    EQNetworkType networkBearer = ((RadioBearerChangedEvent) event).networkType;
                    String pBearerTxt = networkBearer.getLabel();
                    String pTechnoTxt = bearer.getLabel();

                    LogUtils.logDebug("V3D-EQ-NETWORK", "Bearer=" + pBearerTxt + ", pTechno=" + pTechnoTxt
                            + ", mNetworkInformationList size="
                            + networkInfoProvider.mNetworkInformationList.size());

                    // Looping to set the bearer for all the flow
                    synchronized (networkInfoProvider.mNetworkInformationList) {
                        // Iteration holds the map's monitor, which accept and finishNetworkPart
                        // also take. Keys of a WeakHashMap can be cleared at any time, hence the
                        // null check.
                        for (Map.Entry<EQNetworkKpiPart, Void> entry : networkInfoProvider.mNetworkInformationList.entrySet()) {
                            EQNetworkKpiPart kpi = entry.getKey();
                            if (kpi != null) {
                                kpi.addEvent(networkBearer, bearer);
                            }
                        }
                    }

                    // The snapshot's Wi-Fi status decides whether the new radio bearer or WIFI is
                    // compared.
                    checkNetwork2(((RadioBearerChangedEvent) event).simIdentifier,
                            snapshot.getWiFiInfo().getStatus(), networkBearer, date);
                }
                case WIFI_STATUS_CHANGED -> {
                    if (event instanceof RadioInfoEvent wifiEvent) {
                        // A Wi-Fi change can alter the effective bearer and data state of every
                        // sim, so each known sim is rechecked.
                        for (SimIdentifier sim : networks) {
                            checkNetwork2(sim, wifiEvent.radioInfo, null, date);
                            checkDataState2(sim, wifiEvent.radioInfo, null, date);
                        }
                    }
                }
                case RADIO_DATA_STATE_CHANGED -> {
                    if (event instanceof RadioStateChangedEvent stateChangedEvent) {
                        checkDataState2(stateChangedEvent.simIdentifier, snapshot.getWiFiInfo().getStatus(),
                                stateChangedEvent.dataState, date);
                    }
                }
                default -> LogUtils.logVerbose("V3D-EQ-NETWORK", "Event ID " + eventId + " is not use for this provider");
            }
        }

        /*
         * Keeper of the last dataState. Dispatches an aggregated event only when the data state
         * of a known sim changes.
         */
        public void checkDataState2(SimIdentifier identifier, ConnectionState status, DataState event, long timestamp) {
            LogUtils.logInfo("V3D-EQ-NETWORK", "checkDataState()");
            int slotIndex = identifier.slotIndex;
            // LOCK also guards the maps in startKpi and stopKpi, so a check never runs half-way
            // through a reset.
            synchronized (LOCK) {
                NetworkInfoProvider provider = owner.get();
                if (provider == null) return;
                DataState dataState = NetworkInfoProvider.resolveDataState(provider, slotIndex, status, event);
                HashMap<Integer, DataState> map = provider.lastDataState;
                // An empty map means the provider is not started, and nothing is dispatched.
                if (map.size() > 0) {
                    LogUtils.logInfo("V3D-EQ-NETWORK", "[" + slotIndex + "] New dataState: " + dataState + " old dataState: " + map.get(slotIndex));

                    DataState prevState = map.get(slotIndex);
                    // An unknown slot produces no event and gets no entry.
                    if (prevState != null) {
                        if (dataState != prevState) {
                            // The map is updated before dispatching, so a nested check sees the
                            // new state.
                            map.put(slotIndex, dataState);
                            KpiRecorder recorder = KpiRecorder.getInstance();
                            EQSnapshotKpi currentSnapshot = new EQSnapshotKpi();
                            recorder.addSnapshotIndexed(currentSnapshot, slotIndex, provider.kpiManager);
                            provider.dispatchEvent(EventType2.AGGREGATE_DATA_STATE_CHANGED, new AggregateDataStateChangedEvent(dataState, identifier), timestamp, currentSnapshot);
                        }
                    }

                }
            }
        }

        public void checkNetwork2(SimIdentifier identifier, ConnectionState status, EQNetworkType event, long timestamp) {
            int slotIndex = identifier.slotIndex;
            LogUtils.logInfo("V3D-EQ-NETWORK", "checkNetwork()");
            synchronized (LOCK) {
                NetworkInfoProvider provider = owner.get();
                if (provider == null) return;

                HashMap<Integer, EQNetworkType> map = provider.lastBearer;

                EQNetworkType tech = NetworkInfoProvider.resolveNetworkType(provider, slotIndex, status, event);
                EQNetworkType previousTech = map.get(slotIndex);

                LogUtils.logInfo("V3D-EQ-NETWORK", "New network: " + tech + ", old network: " + previousTech);
                if (previousTech != null) {
                    if (tech != previousTech) {
                        // If the generations are the sames, we just silently updated the new technology
                        // but without entering an event, the bearerEvents list will have the previous technology
                        if (tech.getGeneration() != previousTech.getGeneration()) {
                            KpiRecorder recorder = KpiRecorder.getInstance();
                            EQSnapshotKpi currentSnapshot = new EQSnapshotKpi();
                            recorder.addSnapshotIndexed(currentSnapshot, identifier.slotIndex, provider.kpiManager);
                            provider.dispatchEvent(EventType2.AGGREGATE_BEARER_CHANGED, new AggregateBearerChangedEvent(tech, identifier), timestamp, currentSnapshot);
                        }
                        // Updated in both branches, so the next comparison is against the latest
                        // technology.
                        map.put(slotIndex, tech);
                    }
                }
            }
        }

        @Override
        public HashSet<EventType2> getSubEvents() {
            HashSet<EventType2> events = new HashSet<>(3);

            events.add(EventType2.RADIO_BEARER_CHANGED);
            events.add(EventType2.RADIO_DATA_STATE_CHANGED);
            events.add(EventType2.WIFI_STATUS_CHANGED);

            return events;
        }

        /**
         * @return the provider's label
         */
        @Override
        public String getLabel() {
            return "NETWORK";
        }
    }

    /**
     * Apply the technology
     *
     * @param simSlotIndex   whose technology is applied.
     * @param interfaceEvent the event to enrich with the technology
     * @return the event enriched
     */
    @Override
    public EQKpiInterface selectKpi(int simSlotIndex, EQKpiInterface interfaceEvent) {
        // Parts other than technology parts are returned unchanged.
        if (interfaceEvent instanceof EQTechnologyKpiPart) {
            EQTechnologyKpiPart mTechnologyItem = applyTechnology(simSlotIndex, (EQTechnologyKpiPart) interfaceEvent);

            interfaceEvent = mTechnologyItem;
        }
        return interfaceEvent;
    }

    /**
     * Finish the network kpi part of the given sim
     *
     * @param simSlotIndex the sim slot the kpi belongs to
     * @param interfaceKpi the kpi to finish
     * @return true if the network part was being collected
     */
    @Override
    public boolean finishKpi(int simSlotIndex, EQKpiInterface interfaceKpi) {
        // Kpis that are not network parts return false without touching the tracking map.
        return interfaceKpi instanceof EQNetworkKpiPart && finishNetworkPart(simSlotIndex, (EQNetworkKpiPart) interfaceKpi);
    }

    /**
     * <p> This enricher apply the technology kpis to the passed kpi part.</p>
     *
     * @param interfaceKpi the kpi to enrich with the technology
     * @return the enriched kpi
     */
    @Override
    public EQKpiInterface enrich(EQKpiInterface interfaceKpi) {
        if (interfaceKpi instanceof EQTechnologyKpiPart) {
            // A default subscription with no value falls back to SimIdentifier.UNKNOWN_SIM; the same
            // rule applies in matches3 and accept.
            Object value = configHolder.getDefaultSubscription().value;
            return applyTechnology(((SimIdentifier) (value == null ? SimIdentifier.UNKNOWN_SIM : value)).slotIndex, (EQTechnologyKpiPart) interfaceKpi);
        } else {
            // Only technology parts can be enriched; anything else throws.
            throw new UnsupportedOperationException();
        }

    }

    /**
     * @param interfaceKpi   the kpi to finish on the default subscription
     * @return true if the network part was being collected
     */
    @Override
    public boolean matches3(EQKpiInterface interfaceKpi) {
        if (interfaceKpi instanceof EQNetworkKpiPart) {
            Object value = configHolder.getDefaultSubscription().value;

            if (finishNetworkPart(((SimIdentifier) (value == null ? SimIdentifier.UNKNOWN_SIM : value)).slotIndex, (EQNetworkKpiPart) interfaceKpi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Start listening to the bearer\RAT change of the active flow
     *
     * @param interfaceKpi the info to enrich with the technology
     * @return true if this technology is applied
     */
    @Override
    public boolean accept(EQKpiInterface interfaceKpi) {
        if (interfaceKpi instanceof EQNetworkKpiPart) {
            Object value = configHolder.getDefaultSubscription().value;
            int simSlotIndex = ((SimIdentifier) (value != null ? value : SimIdentifier.UNKNOWN_SIM)).slotIndex;

            // Network KPIs
            EQNetworkKpiPart mNetworkItem = (EQNetworkKpiPart) interfaceKpi;

            LogUtils.logDebug("V3D-EQ-NETWORK", "start collecting Network KPI");

            synchronized (mNetworkInformationList) {

                // The part is registered and given its first event under the same monitor as the
                // bearer-change loop, so no change is recorded before the initial one. Being a
                // weak key, it leaves the map once it is no longer referenced elsewhere.
                mNetworkInformationList.put(mNetworkItem, null);

                // Get the current bearer from the connection service
                mNetworkItem.addEvent(!storage.hasPermission("android.permission.ACCESS_NETWORK_STATE") ? EQNetworkType.UNKNOWN
                        : ((EQRadioKpiPart) kpiManager.fillKpiForSim(simSlotIndex, new EQRadioKpiPart())).getTechnology(),
                        getNetworkType(simSlotIndex));

                return true;
            }
        }
        return false;
    }

    @Override
    public HashSet<EventType2> getRequiredEvents() {
        HashSet<EventType2> events = new HashSet<>();

        events.add(EventType2.AGGREGATE_BEARER_CHANGED);
        events.add(EventType2.AGGREGATE_DATA_STATE_CHANGED);

        return events;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getDependencies() {

        ArrayList<Class<? extends EQKpiInterface>> out = new ArrayList<>(1);

        out.add(EQTechnologyKpiPart.class);

        out.add(EQNetworkKpiPart.class);

        return out;
    }
}
