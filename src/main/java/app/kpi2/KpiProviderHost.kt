/*
 * Owns the set of KPI providers, one for each name in PROVIDER_NAMES whose configuration part is
 * present, and routes KPI parts, event listeners and configuration changes to them. Construction
 * builds each provider through createProvider and indexes it in three maps: by name, by the class
 * name of each KPI part it serves, and by each event it raises. fillKpi, startCollecting,
 * stopCollecting and fillKpiForSim look parts up through these maps, while location, activity,
 * SIM, radio, Wi-Fi, beacon and IP parts are filled directly from the shared ProviderSet.
 * Listeners registered through registerCallback2 get one handler per event in the
 * KpiEventProvider's records, plus a replay of the last cached snapshot. doStart starts providers
 * in ascending name order and doConfigure stops them in reverse; reloadProviders swaps only the
 * providers whose configuration changed and then reapplies the component settings.
 */
package app.kpi2

import app.activity.GlsActivityProvider
import app.activityrecognition.ActivityRecognitionSettings
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.volume.AppVolumeProvider
import app.usage4.AppUsageKpiProvider
import app.agent.info.ClusterIdResolver
import com.v3d.android.library.wifi.wifi.model.beacon.McsTables
import com.v3d.android.library.wifi.wifi.model.beacon.WifiStandard
import com.v3d.zalveren.internal.kpi.EQKpiInterface
import com.v3d.zalveren.internal.kpi.part.BeaconKpiPart
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart
import com.v3d.zalveren.internal.kpi.part.KpiPart
import com.v3d.zalveren.internal.kpi.part.MultiSimKpiPart
import com.v3d.zalveren.internal.kpi.part.NeighborRadioKpiPart
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart
import com.v3d.zalveren.internal.plugin.VelveDexPlugin
import connection.tracking.ConnectionKpiProvider
import device.DeviceCache
import app.error.TestErrorException
import event.model.EventType2
import privacy.anonymous.AnonymousFilter2
import app.util.numeric.FrequencyUtils
import bribenex.BribeNexProvider
import gateway3.RawGateway
import app.wifi.band.Band24Ghz
import app.wifi.state.Bandwidth
import app.wifi.band.Band5Ghz
import app.wifi.band.Band6Ghz
import app.wifi.band.BandScanner
import connectivity.IpAddressInformationProviderConfiguration
import locationprovider.LocationProviderConfiguration
import location.LocationPriority
import location.fusion.LocationProviderBase
import alerting.log.LogUtils
import radio.state.CellDetails
import app.location.client.LocationRequest
import device.cache.ResultCache
import network.Generation
import app.wifi.scan.WifiScanResultItem
import app.wifi.WifiAccessPointScanner
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import com.v3d.abstractgls.activity.ActivityInformation
import locationprovider.LocationFix

/**
 * Each constructor argument is either kept as a property or used only while the fields and init
 * run. The order of the field initializers matters: callbackRegistry needs singleton, kpiHelper
 * needs callbackRegistry, radioEventCollector needs kpiHelper, and init needs kpiHelper through
 * createProvider.
 */
class KpiProviderHost(
    context: Context,
    val looper: Looper,
    n7: ItemCollection,
    @JvmField val configManager: ManagerRegistry2,
    val permissionManager: TaskManager,
    val settingsProvider: KernelWorker,
    @JvmField val listener: ClusterIdResolver,
    eventSettings: BroadcastSender,
    val scanCallbackFactory: ScenarioListener,
    val connectivityHook: AnonymousFilter2,
    val stateProvider: SubscriptionResolver,
    radioConfiguration: AppDatabases,
    val subscriptions: List<VelveDexPlugin>,
) : BaseManager(context, n7), Refreshable {
    /**
     * Provider by name, such as "04_DEVICE-PROVIDER"; the numeric prefix of the name sets start
     * and stop order. Being a ConcurrentHashMap, it lets reloadProviders replace values while
     * iterating its entries.
     */
    @JvmField
    val providersByName: ConcurrentHashMap<String, KpiProvider> = ConcurrentHashMap()
    /**
     * Maps a KPI part's class name to the name of the provider serving it; getProvider,
     * startCollecting, stopCollecting, fillKpi and fillKpiForSim resolve parts through it. The
     * first provider to declare a part keeps it unless providers are reloaded.
     */
    val providerNameByKpiClass: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    /**
     * Event type to the provider that raises it, with the first registration winning outside
     * reloads; a plain HashMap read by registerCallback2 and unregisterCallback.
     */
    val providerByEvent: HashMap<EventType2, KpiProvider> = HashMap()

    /**
     * Location requests started by startCollecting for GPS and activity parts, keyed by the part,
     * so that stopCollecting or a second start for the same part can cancel the earlier request.
     */
    val requestsByPart: HashMap<EQKpiInterface, LocationRequest> = HashMap()

    /**
     * All hosts share one Registry, created on first use under the class lock.
     */
    val singleton: Registry = synchronized(Registry::class.java) {
        if (Registry.instance == null) {
            Registry.instance = Registry()
        }
        Registry.instance
    }

    /**
     * Holds the per-event handler lists (serviceRecords) and the last snapshot per event
     * (kpiStore) that registerCallback2 and unregisterCallback work on.
     */
    @JvmField
    val callbackRegistry: KpiEventProvider = KpiEventProvider(context, singleton, eventSettings, this)

    /**
     * Scanner fed with the shared ResultCache instance; fillWifiAccessPointsKpi starts scans on it
     * and reads their results back through ResultCache.
     */
    val wifiScanner: WifiAccessPointScanner = WifiAccessPointScanner(
        appContext,
        ResultCache.getInstance(),
        ContextCompat.getSystemService(appContext, WifiManager::class.java)
    )

    /**
     * Enriches raw radio information lists before they are mapped into radio or neighbour parts.
     */
    val radioFilter: RadioInfoEnricher = RadioInfoEnricher(radioConfiguration.sdkDatabase)

    /**
     * Fills SIM parts with the manager registered under "agent_settings_manager"; the nullable
     * cast passes null on when that lookup yields nothing.
     */
    val simSettings: SimKpiFiller =
        SimKpiFiller(configManager.managers["agent_settings_manager"] as AgentSettingsManager?)

    /**
     * Maps enriched radio information into EQRadioKpiPart; the same instance is handed to
     * radioEventCollector.
     */
    val radioKpiSink: RadioKpiMapper = RadioKpiMapper(subscriptions, true)

    /**
     * Holds maxRadios, the comparator and the radio mapper that neighborRadios uses.
     */
    val neighborSettings: CandidateSorter = CandidateSorter(subscriptions)

    val ipAddressSink: IpProtocolMapper = IpProtocolMapper()

    /**
     * Shared ProviderSet: the location, activity, connectivity, cell, radio and Wi-Fi components
     * plus the collector that the fill and collect methods below read.
     */
    @JvmField
    val kpiHelper: ProviderSet = ProviderSet(context, connectivityHook, callbackRegistry)

    /**
     * Receives radio event parts that stopCollecting removes.
     */
    @JvmField
    val radioEventCollector: RadioEventDispatcher = RadioEventDispatcher(kpiHelper, radioKpiSink)

    init {
        // Every known provider is built from the initial configuration, then the components get
        // their configuration parts.
        LogUtils.timed("EQKpiProviderService::initProviders") {
            // Providers are built in PROVIDER_NAMES order. A name whose configuration part is
            // missing yields null, which addProvider2 skips. With isReload false, earlier
            // providers keep the parts and events they claimed first.
            for (name in PROVIDER_NAMES) {
                addProvider2(name, createProvider(context, name, n7, callbackRegistry, listener), false)
            }
            // Component settings are applied only after all providers exist, from the same
            // configuration.
            applyConfig(n7)
        }
    }

    /**
     * Builds the provider for one name from the configuration part that n7 holds for that name's
     * class. Returns null when the name is unknown or its part is absent, so callers must cope
     * with null. Every provider gets the collector from kpiHelper, the looper and this host. Both
     * app statistics providers look up the same ServiceSettings part.
     */
    fun createProvider(
        context: Context,
        providerName: String,
        n7: ItemCollection,
        callbackRegistry: HostMarker,
        p: ClusterIdResolver
    ): KpiProvider? {
        val state = kpiHelper.collector
        var can: KpiProvider? = null
        when (providerName) {
            "02_NETWORK-PROVIDER" -> can = n7.findItem(NetworkProviderConfig::class.java)?.let { h ->
                    NetworkInfoProvider(
                        context,
                        h,
                        connectivityHook,
                        scanCallbackFactory,
                        callbackRegistry,
                        this,
                        state,
                        looper
                    )
                }


            "04_DEVICE-PROVIDER" -> can = n7.findItem(CallState::class.java)?.let {

                    // A fresh DeviceCache for each created provider, not shared with an earlier
                    // instance after a reload.
                    val deviceCache = DeviceCache()
                    DeviceKpiProvider(
                        context,
                        it,
                        connectivityHook,
                        scanCallbackFactory,
                        configManager,
                        callbackRegistry,
                        p,
                        this,
                        state,
                        looper,
                        deviceCache

                    )
                }


            "06_SCREEN-PROVIDER" -> can = n7.findItem(BooleanValueAlt::class.java)?.let {
                    val screenProvider = ScreenKpiProvider(
                        context,
                        it,
                        scanCallbackFactory,
                        this,
                        state,
                        looper,
                        callbackRegistry, 1
                    )
                    screenProvider.screenOn = false
                    screenProvider.screenOn = ScreenKpiProvider.isScreenOn(context)
                    screenProvider
                }

            "07_CONNECTION-PROVIDER" -> can = n7.findItem(RoamingSettings::class.java)?.let { k ->
                    ConnectionKpiProvider(
                        context,
                        k,
                        connectivityHook,
                        scanCallbackFactory,
                        callbackRegistry,
                        settingsProvider,
                        this,
                        state,
                        looper
                    )
                }

            "08_ACTIVITY-PROVIDER" -> can = n7.findItem(ActivityProviderConfig::class.java)?.let { n: ActivityProviderConfig ->
                    GlsActivityProvider(
                        context,
                        n,
                        scanCallbackFactory,
                        singleton,
                        callbackRegistry,
                        this,
                        state,
                        looper
                    )
                }

            "03_BATTERY-PROVIDER" -> can = n7.findItem(BooleanValue::class.java)?.let { ca: BooleanValue ->
                    BatteryKpiProvider(
                        context,
                        ca,
                        scanCallbackFactory,
                        callbackRegistry,
                        this,
                        state,
                        looper
                    )
                }

            "13_APPLICATION-PROVIDER" -> can = n7.findItem(ApplicationUsageConfig::class.java)?.let { e: ApplicationUsageConfig ->
                    ApplicationKpiProvider(
                        context,
                        e,
                        scanCallbackFactory,
                        callbackRegistry,
                        this,
                        state,
                        looper,
                        configManager
                    )
                }

            "17_VOICE-PROVIDER" -> can = n7.findItem(CubeState::class.java)?.let { qw ->
                val packageName = context.packageName
                // Counts as a platform-signed system app only when the app carries the system or
                // updated-system flag and its first signature equals the first signature of the
                // "android" package; every other case builds the plain VoiceKpiProvider.
                var isSingalSystemApp = false
                try {
                    val packageManager = context.packageManager

                    val packageInfo = packageManager.getApplicationInfo(packageName, 0)

                    // Bitwise test: either flag being set is enough to go on to the signature
                    // check.
                    if (packageInfo != null && packageInfo.flags and (ApplicationInfo.FLAG_SYSTEM
                            or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
                        != 0
                    ) {
                        LogUtils.logDebug("NOVA-EQ-VOICE-SLM", "$packageName has system flags")

                        val hostAppPackageInfo = context.packageManager
                            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                        val androidPackageInfo = context.packageManager
                            .getPackageInfo("android", PackageManager.GET_SIGNATURES)

                        if (hostAppPackageInfo != null && androidPackageInfo != null) {
                            val hostAppSg = hostAppPackageInfo.signatures

                            if (hostAppSg != null &&
                                androidPackageInfo.signatures!![0] == hostAppSg[0]
                            ) {
                                //same security certificate used
                                isSingalSystemApp = true
                            }
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // not a system app
                }
                // A NameNotFoundException from any of the lookups above leaves the flag false.
                if (isSingalSystemApp) {
                    SystemAppVoiceKpiProvider(
                        state,
                        context,
                        looper,
                        connectivityHook,
                        scanCallbackFactory,
                        configManager,
                        callbackRegistry,
                        this,
                        qw
                    )
                } else {
                    VoiceKpiProvider(
                        state,
                        context,
                        looper,
                        connectivityHook,
                        scanCallbackFactory,
                        configManager,
                        callbackRegistry,
                        this,
                        qw
                    )
                }
            }

            "12_COVERAGE-PROVIDER" -> can = n7.findItem(CoverageConfig::class.java)?.let { kc ->
                CoverageDetector(
                    context,
                    kc,
                    scanCallbackFactory,
                    callbackRegistry,
                    stateProvider,
                    this,
                    state,
                    looper
                )
            }

            "22_CUSTOM-PROVIDER" -> can = n7.findItem(DefaultPolicy::class.java)?.let { ho ->
                    CustomKpiProvider(
                        context,
                        ho,
                        scanCallbackFactory,
                        callbackRegistry,
                        SettingsPrefs(context),
                        this,
                        state,
                        looper
                    )
                }

            "19_APP-STATS-USAGE-PROVIDER" -> can = n7.findItem(ServiceSettings::class.java)?.let { ff: ServiceSettings ->
                    AppUsageKpiProvider(
                        context,
                        ff,
                        scanCallbackFactory,
                        callbackRegistry,
                        permissionManager,
                        this,
                        state,
                        looper
                    )
                }

            "18_APP-STATS-VOL-PROVIDER" -> can = n7.findItem(ServiceSettings::class.java)?.let { mf: ServiceSettings ->
                    AppVolumeProvider(
                        context,
                        mf,
                        scanCallbackFactory,
                        callbackRegistry,
                        this,
                        state,
                        looper
                    )
                }

            "21_GATEWAY_PROVIDER" -> can = n7.findItem(DefaultTaskPolicy::class.java)?.let { yg ->
                    BribeNexProvider(
                        context,
                        yg,
                        scanCallbackFactory,
                        callbackRegistry,
                        this,
                        state,
                        looper
                    )
                }
        }
        return can
    }

    /**
     * Registers a provider under type, replacing any earlier one of that name. Outside reloads,
     * part classes and events go to whichever provider claims them first; with isReload true, the
     * new provider takes every part and event it declares. A null provider is ignored, which is
     * how missing configuration parts fall through.
     */
    fun addProvider2(type: String, provider: KpiProvider?, isReload: Boolean) {
        if (provider != null) {
            LogUtils.logInfo("NOVA-EQ-KPI-PROVIDER", "KpiProviderHost::addProvider($type)")
            providersByName[type] = provider
            val kpiClasses = provider.getDependencies()
            if (kpiClasses != null) {
                for (part in kpiClasses) {
                    val partName = part.name
                    // A kpi part keeps its first provider unless providers are reloaded
                    if (!providerNameByKpiClass.containsKey(partName) || isReload) {
                        providerNameByKpiClass[partName] = type
                    }
                }
            }
            val eventTypes = provider.getRequiredEvents()
            if (eventTypes != null) {
                LogUtils.logInfo(
                    "NOVA-EQ-KPI-PROVIDER",
                    "KpiProviderHost::addProvider() Provider support ${eventTypes.size} Events"
                )
                for (event in eventTypes) {
                    // Outside a reload, a duplicate event only logs a warning and the earlier
                    // provider stays mapped.
                    if (providerByEvent.containsKey(event) && !isReload) {
                        LogUtils.logWarning(
                            "NOVA-EQ-KPI-PROVIDER",
                            "KpiProviderHost::addProvider() event already exist$event"
                        )
                    } else {
                        LogUtils.logInfo(
                            "NOVA-EQ-KPI-PROVIDER",
                            "KpiProviderHost::addProvider() Add event $event"
                        )
                        // The cast throws at runtime if getRequiredEvents yields an element that
                        // is not an EventType2.
                        providerByEvent[event as EventType2] = provider
                    }
                }
            }
        }
    }

    /**
     * Compares each provider's current configuration with the item of the same class in n7 and
     * rebuilds only those that differ. A changed provider is stopped, rebuilt and started. When
     * createProvider returns null, the old instance stays in the map and is started again.
     * Afterwards the component settings are reapplied and the ProviderSet's callbacks are
     * registered again.
     */
    fun reloadProviders(n7: ItemCollection) {
        val state = this.kpiHelper
        val it: MutableIterator<MutableMap.MutableEntry<String, KpiProvider>> = providersByName.entries.iterator()
        val config: ItemCollection = n7

        while (it.hasNext()) {
            val (key, value) = it.next()
            // The provider's state object is its configuration; its class picks the matching item
            // from the new collection, which may be null.
            val configClass: Class<out StepCondition> = value.state.javaClass
            val newConfiguration = config.findItem(configClass)

            // isSameAs alone decides the reload, and a null new configuration is passed to it as
            // is.
            if (!value.state.isSameAs(newConfiguration)) {
                LogUtils.logDebug("NOVA-EQ-KPI-PROVIDER", "Reload provider $key, config has changed")

                // Stop it so that it saves its current state
                value.stopKpi()

                // Create the provider with the new configuration
                val provider: KpiProvider? = createProvider(appContext, key, config,
                    callbackRegistry, listener)

                // Replace provider in list with new one with new configuration
                if (provider != null) {
                    // The key comes from iterating providersByName, and the weakly consistent
                    // iterator of ConcurrentHashMap allows the value to be replaced during the
                    // loop.
                    if (providersByName[key] != null) {
                        addProvider2(key, provider, true)
                    } else {
                        throw UnsupportedOperationException("[reload provider] Can't reload missing provider $key")
                    }
                }
                // Starts the new provider, or the old one again when no replacement was built.
                providersByName[key]?.startKpi()
            } else {
                LogUtils.logDebug("NOVA-EQ-KPI-PROVIDER", "No config changes for provider $key")
            }
        }
        // Runs after the loop so that component settings follow the new configuration even when no
        // provider changed.
        applyConfig(config)

        state.registerCallbacks()
    }

    /**
     * Registers a listener for each event it subscribes to. Every event is checked before anything
     * is registered, so one unknown event throws without leaving a partial registration. For each
     * event, a KpiProviderHandler on the host looper is appended to that event's list and the last
     * cached snapshot is replayed to it. At the end, each provider serving one of the events
     * learns the listener's label once.
     */
    fun registerCallback2(bu: KpiListener?) {
        val providerNames: MutableList<String> = ArrayList<String>()
        // The listener must not be null; the !! throws otherwise.
        val eventSet: Set<EventType2> = bu!!.getSubEvents()
        val callbackRegistry = this.callbackRegistry

        for (type in eventSet) {
            // Events watched by InformationEventDetector are accepted even without a provider.
            if (!providerByEvent.containsKey(type) &&
                !InformationEventDetector.monitoredEvents.contains(type)
            ) {
                throw UnsupportedOperationException("[register callback] No provider found for the event:$type")
            }
        }

        for (type in eventSet) {
            // Reverse lookup by identity gives the name of the provider instance raising this
            // event, or null for events that only the detector watches.
            val providerName = providersByName.entries.firstOrNull { it.value === providerByEvent[type] }?.key
            LogUtils.logVerbose("NOVA-EQ-KPI-PROVIDER", "registerCallback(${bu.getLabel()}, $type)")
            // The per-event list is created and the handler added under the lock on
            // serviceRecords, so concurrent registrations for one event share a single list.
            val h = synchronized(callbackRegistry.serviceRecords) {
                var callbacks = callbackRegistry.serviceRecords[type]
                if (callbacks == null) {
                    callbacks = ArrayList()
                    callbackRegistry.serviceRecords[type] = callbacks
                }
                // The handler starts unpaused; unregisterCallback pauses it before removing it.
                val message = KpiProviderHandler(bu, looper, 1)

                message.paused = false
                callbacks.add(message)
                message
            }

            val snapshotCache = callbackRegistry.kpiStore
            // The snapshot is read under the cache's own lock, separate from the serviceRecords
            // lock above.
            val lastSnapshot: EventSnapshot? = synchronized(snapshotCache) {
                snapshotCache.entries[type] as EventSnapshot?
            }

            // Replay the last known snapshot of this event to the new listener
            if (lastSnapshot != null) {
                val event = lastSnapshot.event
                val timestamp = lastSnapshot.timestamp
                val snapshot = lastSnapshot.snapshot
                val message = KpiProviderHandler.SnapshotMessage()
                message.timestamp = timestamp
                message.event = event
                message.snapshot = snapshot

                // Queued on the new handler, so the listener gets the replay on the looper thread
                // rather than inside this call.
                h.sendMessage(
                    h.obtainMessage(
                        100, type.ordinal, 1, message
                    )
                )
            }

            if (providerName != null) {
                providerNames.add(providerName)
            }
        }

        // A provider serving several of the listener's events appears several times in
        // providerNames; the contains check below keeps onCallbackAdded to once per label.
        for (name in providerNames) {
            val provider = providersByName[name]
            if (provider != null) {
                val callbackName = bu.getLabel()
                // callbackNames is guarded by its own monitor, the same lock that
                // unregisterCallback takes.
                synchronized(provider.callbackNames) {
                    if (!provider.callbackNames.contains(callbackName)) {
                        provider.callbackNames.add(callbackName)
                        ArrayList(provider.callbackNames)
                        provider.onCallbackAdded()
                    }
                }
            }
        }
    }

    /**
     * Returns the provider serving the part's exact class. Throws TestErrorException with code
     * Int.MAX_VALUE when no provider claimed the class, and returns null when the name is mapped
     * but no provider is registered under it.
     */
    @Throws(TestErrorException::class)
    fun getProvider(part: KpiPart): KpiProvider? {
        val partClassName = part.javaClass.name
        if (providerNameByKpiClass.containsKey(partClassName)) {
            val providerName = providerNameByKpiClass[partClassName]
            if (providerName != null) return providersByName[providerName]
        }
        throw TestErrorException(Int.MAX_VALUE, "No provider Found")
    }

    /**
     * Returns an empty list when the named provider is missing or is not an AppVolumeProvider.
     */
    fun getCachedAccessPoints(
        type: String,
        ssid: Long,
        time: Long
    ): ArrayList<*> {
        // ssid and time are passed unchanged to samplesBetween.
        val provider = providersByName[type]
        return if (provider is AppVolumeProvider) {
            provider.samplesBetween(ssid, time)
        } else {
            ArrayList<Any>()
        }
    }


    /**
     * Registers the ProviderSet callbacks, then starts providers sorted by name, so the numeric
     * prefix fixes the order: "02_NETWORK-PROVIDER" starts before "03_BATTERY-PROVIDER", and
     * "22_CUSTOM-PROVIDER" starts last.
     */
    override fun doStart() {
        LogUtils.logDebug("NOVA-EQ-KPI-PROVIDER", "start()")
        kpiHelper.registerCallbacks()
        // A sorted copy of the keys, since ConcurrentHashMap keys have no order of their own.
        val providerNames: MutableList<String> = ArrayList<String>(providersByName.keys)
        providerNames.sort()
        for (key in providerNames) {
            providersByName[key]?.startKpi()
        }
    }

    /**
     * Refreshes only the providers that implement Refreshable, then the ProviderSet.
     */
    override fun refresh() {
        for (provider in providersByName.values) {
            if (provider is Refreshable) {
                provider.refresh()
            }
        }
        kpiHelper.refresh()
    }

    /**
     * Tells every registered provider and every ProviderSet component about a permission change.
     */
    fun alertPermissionsChanged() {
        LogUtils.logDebug("NOVA-EQ-KPI-PROVIDER", "alertPermissionsChangedProviders()")
        for ((_, provider) in providersByName) {
            provider.permissionsChanged()
        }
        for (provider in kpiHelper.providers) {
            provider.onPermissionsChanged()
        }
    }

    /**
     * Union of the permissions declared by providers that are both enabled and running. The set
     * drops duplicates, and a stopped or disabled provider contributes nothing.
     */
    override fun getDependencies(): Collection<String> {
        val set: MutableSet<String> = HashSet()
        for ((_, value) in providersByName) {
            if (value.isEnabled() && value.isRunning()) {
                val permissions = value.getPermissions()
                if (permissions != null) {
                    set.addAll(permissions)
                }
            }
        }
        return set
    }

    /**
     * Pushes configuration parts to the ProviderSet components and to the Wi-Fi and neighbour
     * mappers. Each component is touched only when its part is present, except the Wi-Fi mapper,
     * whose values are reset to null when SessionConfig is absent.
     */
    fun applyConfig(n7: ItemCollection) {


        // For each provider configuration update the component
        n7.findItem(SettingState::class.java)?.let {
            // A mode of 1 maps to HIGH; any other value maps to LOW.
            kpiHelper.locationProvider.setConfiguration(
                LocationProviderConfiguration(
                    it.enabled,
                    if (it.level == 1) LocationPriority.HIGH
                    else LocationPriority.LOW
                )
            )
        }

        // Activity recognition is configured from the same ActivityProviderConfig that
        // createProvider uses for the activity provider.
        n7.findItem(ActivityProviderConfig::class.java)?.let {
            kpiHelper.activityProvider.setConfiguration(
                ActivityRecognitionSettings(it.flag)
            )
        }

        n7.findItem(IpAddressConfig::class.java)?.let {
            kpiHelper.connectivityProvider.setConfiguration(
                IpAddressInformationProviderConfiguration(
                    it.isEnabled, it.server, it.publicIpAddress, it.internetServiceProvider,
                    it.privateIpAddress, it.cacheDuration, it.roamingMode
                )
            )
        }

        // Maximum number of neighbor radios to report
        n7.findItem(EqualityFilter::class.java)?.let {
            // Left unchanged when EqualityFilter is absent; neighborRadios reports nothing while
            // the value is null or not positive.
            neighborSettings.maxRadios = it.value
        }

        // WifiKpiMapper config
        // The Wi-Fi part carries the device's spatial streams, maximum bandwidth and RSSI
        // degradation thresholds.
        n7.findItem(SessionConfig::class.java)?.let {
            // wifiKpiMapper lives in the companion, so these values apply to every host in the
            // process.
            wifiKpiMapper.channelWidthIndex = it.maxRetries
            wifiKpiMapper.streamCount = it.timeoutSeconds
            // The unchecked cast is not verified at runtime; a rules list holding other element
            // types fails only when its elements are read as Int.
            @Suppress("UNCHECKED_CAST")
            wifiKpiMapper.rssiDegradations = it.rules as List<Int>?
        } ?: run {
            // Clearing all three when the part is absent keeps values from an earlier
            // configuration from lingering after a reload.
            wifiKpiMapper.channelWidthIndex = null
            wifiKpiMapper.streamCount = null
            wifiKpiMapper.rssiDegradations = null
        }
    }

    override fun getName(): String {
        return "ProviderService"
    }

    /**
     * Stops providers in reverse name order, mirroring doStart. It then detaches the callback
     * adapter from each ProviderSet component under the ProviderSet lock. The eventType argument
     * is not read.
     */
    override fun doConfigure(eventType: EventType2) {
        LogUtils.logDebug("NOVA-EQ-KPI-PROVIDER", "stop()")
        val providers: MutableList<String> = ArrayList<String>(providersByName.keys)

        providers.sortWith(Collections.reverseOrder())

        for (key in providers) {
            providersByName[key]?.stopKpi()
        }
        // Detach the provider set's callbacks
        synchronized(kpiHelper){
            kpiHelper.radioProvider.removeCallback(kpiHelper.callbackAdapter)
            kpiHelper.cellProvider.removeCallback(kpiHelper.callbackAdapter)
            kpiHelper.connectivityProvider.removeCallback(kpiHelper.callbackAdapter)
            kpiHelper.wifiProvider.removeCallback(kpiHelper.callbackAdapter)
            kpiHelper.activityProvider.removeCallback(kpiHelper.callbackAdapter)
            // The indoor detector may be absent, and the callback removed from it is kpiRecorder,
            // not callbackAdapter.
            kpiHelper.indoorDetector?.removeCallback(kpiHelper.kpiRecorder)
        }
    }

    /**
     * GPS and activity parts are served by a location request on the collector. Other parts go to
     * the provider that claimed their class, and that provider's accept result is returned. Parts
     * that no provider claimed throw UnsupportedOperationException.
     */
    fun startCollecting(partToAdd: EQKpiInterface): Boolean {
        if (partToAdd is EQGpsKpiPart || partToAdd is EQActivityKpiPart) {
            val collector=kpiHelper.collector
            val request = if (partToAdd is EQGpsKpiPart) {
                collector.createRequest(null, 0, false, looper, GpsKpiCallback(partToAdd))
            } else {
                collector.createRequest(
                    null, null, true, looper,
                    ActivityKpiCallback(partToAdd)
                )
            }
            // put returns the previous request for the same part, if any, and that request is
            // cancelled before the new one is added.
            requestsByPart.put(partToAdd, request)?.cancel()
            collector.addRequest(request)
            return true
        }
        val partName = partToAdd.javaClass.name
        if (providerNameByKpiClass.containsKey(partName)) {
            val providerName = providerNameByKpiClass[partName]
            if (providerName != null) {
                val provider = providersByName[providerName]
                if (provider != null) {
                    return provider.accept(partToAdd)
                }
            }
        }
        throw UnsupportedOperationException("[start collecting] No provider found for kpi part: $partName")
    }

    /**
     * Undoes startCollecting. Radio event parts leave radioEventCollector. GPS and activity parts
     * cancel their location request and return true even when none was pending. Other parts go to
     * their provider's matches3, whose result is returned, and parts that no provider claimed
     * throw.
     */
    fun stopCollecting(partToRemove: EQKpiInterface): Boolean {
        if (partToRemove is EQRadioEventKpiPart) {
            radioEventCollector.removePart(partToRemove)
            return true
        }
        if (partToRemove !is EQGpsKpiPart && partToRemove !is EQActivityKpiPart) {
            val partName = partToRemove.javaClass.name
            if (providerNameByKpiClass.containsKey(partName)) {
                val providerName = providerNameByKpiClass[partName]
                if (providerName != null) {
                    val provider = providersByName[providerName]
                    if (provider != null) {
                        return provider.matches3(partToRemove)
                    }
                }
            }
            throw UnsupportedOperationException("[stop collecting] No provider found for kpi part: $partName")
        }
        requestsByPart.remove(partToRemove)?.cancel()
        return true
    }

    /**
     * Fills a part for SIM slot i. The slot is mapped to a subscription id through the cell
     * provider; with no subscription in that slot, SIM and radio parts come back unfilled. IP
     * parts recurse with a fresh technology part to choose between Wi-Fi and the slot's cellular
     * connection. Any other part needs its provider to implement KpiSource, or this throws.
     */
    fun fillKpiForSim(i: Int, eqki: EQKpiInterface): EQKpiInterface {
        val cellState = kpiHelper.cellProvider
        val connectivityState = kpiHelper.connectivityProvider

        // Takes the first subscription whose slotNumber equals i; for example, i = 1 matches only
        // the SIM in slot 1, and an empty slot yields null.
        val subId = cellState.subscriptions.toList().firstOrNull { it.slotNumber == i }?.subscriptionId

        if (eqki is EQSimKpiPart) {
            if (subId != null) {
                simSettings.fill(eqki, cellState.findSim(subId))
            }
        } else if (eqki is EQRadioKpiPart) {
            if (subId != null) {
                val list = kpiHelper.radioProvider.getRadioInformations(subId)
                val list1 = radioFilter.enrich(list)

                LogUtils.logVerbose("NOVA-EQ-KPI-PROVIDER", "fillKpi($i, $eqki) with $list to $list1")
                // An empty enriched list leaves the radio part untouched.
                if (list1.isNotEmpty()) {
                    radioKpiSink.fillRadioKpi(eqki, list1.filterNotNull())
                }
            }
        } else if (eqki is EQIpAddressKpiPart) {
            // The recursive call fills a new technology part for the same slot, and its bearer
            // generation decides which connection supplies the IP data.
            val technologyKpiPart = fillKpiForSim(i, EQTechnologyKpiPart()) as EQTechnologyKpiPart
            if (technologyKpiPart.technologyBearer.generation == Generation.WIFI) {
                // A Wi-Fi bearer reads the Wi-Fi connection even when no subscription is in the
                // slot.
                IpProtocolMapper.fillIpAddressKpi(eqki, connectivityState.findWifi())
            } else {
                if (subId != null) {
                    IpProtocolMapper.fillIpAddressKpi(eqki, connectivityState.findBySubscriptionId(subId))
                }
            }
        } else {
            val partName = eqki.javaClass.name
            if (providerNameByKpiClass.containsKey(partName)) {
                val providerName = providerNameByKpiClass[partName]

                if (providerName != null) {
                    val provider = providersByName[providerName]
                    // A provider that does not implement KpiSource falls through to the exception,
                    // even when it is registered.
                    if (provider is KpiSource) {
                        return provider.selectKpi(i, eqki)
                    }
                }
            }

            throw UnsupportedOperationException("[fillKpiForSim] No provider found for kpi part: $partName")
        }
        return eqki
    }

    /**
     * Fills a part from the current state and returns it. SIM, multi-SIM, radio, GPS, activity,
     * beacon, Wi-Fi, IP and neighbour parts are filled here from the ProviderSet components. Any
     * other part goes to the provider claiming its class, whose enrich result is returned, and an
     * unclaimed class throws.
     */
    fun fillKpi(part: EQKpiInterface): EQKpiInterface {

        // Specific simCards
        if (part is EQSimKpiPart) {
            val subId = kpiHelper.cellProvider.findSim(null)
            simSettings.fill(part, subId)
            return part
        } else if (part is MultiSimKpiPart) {
            // Update kpi part for multiple sims
            val cellState = kpiHelper.cellProvider

            // One new SIM part per active subscription is appended. Existing entries in
            // simKpiParts are kept, so filling the same part twice lists each SIM twice.
            val devSims = cellState.queryActiveSims(cellState.subscriptionManager)
            for (sim in devSims.toList()) {
                val simKpi = EQSimKpiPart()
                simSettings.fill(simKpi, sim)
                part.simKpiParts.add(simKpi)
            }
        } else if (part is EQRadioKpiPart) {
            // Fill radio technology
            val subId = kpiHelper.cellProvider.findSim(null)
            // With no SIM found, the subscription id is null and the radio lookup receives null.
            val list = kpiHelper.radioProvider.getRadioInformations(subId?.subscriptionId)
            val list1 = radioFilter.enrich(list)

            LogUtils.logVerbose("NOVA-EQ-KPI-PROVIDER", "fillKpi($part) with $list to $list1")
            if (list1.isNotEmpty()) {
                radioKpiSink.fillRadioKpi(part, list1.filterNotNull())
            }
        } else if (part is EQGpsKpiPart) {
            // Picks the best of the last locations held by the location providers. With none
            // available the GPS part is returned unfilled.
            var best: LocationFix? = null
            // Only providers with a last location take part; isBetterLocation compares each one
            // against the best so far, starting from null.
            for (location in kpiHelper.locationProvider.providers.mapNotNull { it.lastLocation }) {
                if (LocationProviderBase.BetterLocationChecker.isBetterLocation(location, best)) {
                    best = location
                }
            }
            if (best != null) {
                GpsStatusMapper.applyLocation(part, best)
            }
        } else if (part is EQActivityKpiPart) {
            // The activity part takes the activity provider's current recognition result.
            ActivityPartMapper.fillActivityPart(part, kpiHelper.activityProvider.activityRecognition)
        } else if (part is BeaconKpiPart) {
            // Fill Beacon kpi
            val wifiInformation = kpiHelper.wifiProvider.wifiInformation
            if (wifiInformation != null) {
                val beacon = wifiInformation.beacon
                if (beacon != null) {
                    // Only the first vendor-specific element supplies the WPS and device fields.
                    val vendorSpecific = beacon.vendorSpecifics.firstOrNull()

                    part.setTimestamp(beacon.timestamp)
                    part.setSsid(beacon.ssid)
                    val bssLoad = beacon.bssLoad
                    part.setStationCount(bssLoad?.stationCount)
                    // Utilization is scaled to a percentage with two decimals: 0.4567 becomes 4567
                    // after both multiplications and rounding, and is stored as 45.67.
                    part.setChannelUtilization(bssLoad?.let {
                        // Round to 2 decimal places
                        (it.channelUtilization * 100.0 * 100.0).roundToInt() / 100.0
                    })
                    val rates = beacon.rates
                    // Lowest rate among the basic rates and among the supported rates; an empty
                    // list gives null.
                    part.setMinimumBasicRate(rates.basicRates.minByOrNull { it.rate }?.rate)
                    part.setMinimumSupportedRate(rates.supportedRates.minByOrNull { it.rate }?.rate)
                    part.setRmSupported(beacon.rmCapabilities?.supported)
                    part.setBssTransition(beacon.extendedCapabilities?.bssTransition)

                    val htCapabilities = beacon.htCapabilities
                    part.setHtMaximumSupportedChannelWidth(
                        htCapabilities?.channelWidths?.maxOfOrNull { it.width }
                    )
                    // Highest HT MCS index advertised, or null when there is none.
                    part.setHtMcs(htCapabilities?.mcs?.maxOrNull())

                    part.setHtPrimaryChannel(beacon.htInformation?.primaryChannel)
                    part.setHtSecondaryChannelOffset(beacon.htInformation?.secondaryChannelOffset)
                    part.setHtShortGi20MHz(htCapabilities?.shortGi20MHz)
                    part.setHtShortGi40MHz(htCapabilities?.shortGi40MHz)

                    val vhtCapabilities = beacon.vhtCapabilities
                    part.setVhtMaximumSupportedChannelWidth(
                        vhtCapabilities?.supportedWidths?.maxOfOrNull { it.width }
                    )
                    // Highest MCS value across the receive entries and across the transmit
                    // entries.
                    part.setVhtRxMcs(vhtCapabilities?.rxMcs?.maxOfOrNull { it.value })
                    part.setVhtTxMcs(vhtCapabilities?.txMcs?.maxOfOrNull { it.value })
                    part.setVhtSuBeamformerCapable(vhtCapabilities?.suSupported)
                    part.setVhtMuBeamformerCapable(vhtCapabilities?.muSupported)
                    part.setVhtChannelWidth(beacon.vhtOperation?.channelWidth?.width)
                    part.setVhtChannelCenterSegment0(beacon.vhtOperation?.channelCenterSegment0)
                    part.setVhtChannelCenterSegment1(beacon.vhtOperation?.channelCenterSegment1)
                    part.setVhtShortGi80MHz(vhtCapabilities?.shortGi80MHz)
                    part.setVhtShortGi160MHz(vhtCapabilities?.shortGi160MHz)

                    val heCapabilities = beacon.heCapabilities
                    part.setHeSupported40MHzIn2_4GHz(heCapabilities?.phyCapabilities?.channelWidthSet?.supported40MHzIn24GHz)
                    part.setHeSupported40_80MHzIn5GHz(heCapabilities?.phyCapabilities?.channelWidthSet?.supported40_80MHzIn5GHz)
                    part.setHeSupported160MHzIn5GHz(heCapabilities?.phyCapabilities?.channelWidthSet?.supported160MHzIn5GHz)
                    part.setHeSupported160_80_80MHzIn5GHz(heCapabilities?.phyCapabilities?.channelWidthSet?.supported160_80_80In5GHz)

                    part.setHeRxMcs80(heCapabilities?.rxMcs80MHz?.maxOfOrNull { it.value })
                    part.setHeTxMcs80(heCapabilities?.txMcs80MHz?.maxOfOrNull { it.value })
                    part.setHeRxMcs160(heCapabilities?.rxMcs160MHz?.maxOfOrNull { it.value })
                    part.setHeTxMcs160(heCapabilities?.txMcs160MHz?.maxOfOrNull { it.value })
                    part.setHeSuBeamformerCapable(heCapabilities?.phyCapabilities?.suSupported)
                    part.setHeMuBeamformerCapable(heCapabilities?.phyCapabilities?.muSupported)

                    part.setMaximumSpatialStreamsRx(beacon.maximumRxSpatialStreams)
                    part.setMaximumSpatialStreamsTx(beacon.maximumTxSpatialStreams)

                    val channelsUsed = beacon.channelsUsed
                    // The first and last entries of channelsUsed give the lower and upper channel;
                    // both are null when the list is null or empty.
                    part.setLowerChannelUsed(channelsUsed?.firstOrNull())
                    part.setUpperChannelUsed(channelsUsed?.lastOrNull())

                    part.setWpsVersion(vendorSpecific?.wpsVersion)
                    part.setDeviceName(vendorSpecific?.deviceName)
                    part.setModelName(vendorSpecific?.modelName)
                    part.setModelNumber(vendorSpecific?.modelNumber)
                    part.setManufacturer(vendorSpecific?.manufacturer)

                    part.setInformationElementsAvailable(beacon.informationElementsAvailable)

                    part.setFrequency(beacon.htInformation?.frequency)
                    // The band is stored as its enum ordinal, so reordering that enum changes the
                    // reported value.
                    part.setFrequencyBand(beacon.band?.ordinal)
                    part.setMinimumFrequency(beacon.minimumFrequency)
                    part.setMaximumFrequency(beacon.maximumFrequency)
                    part.setVhtCenterFrequency0(beacon.vhtOperation?.frequencyCenterSegment0)
                    part.setVhtCenterFrequency1(beacon.vhtOperation?.frequencyCenterSegment1)

                    // Fastest rate tagged with the 802.11b standard; the 802.11g speed below does
                    // the same for its own standard.
                    part.set80211bSpeed(
                        rates.rates
                            .filter { it.standard == WifiStandard.WIFI_STANDARD_B }
                            .maxOfOrNull { it.rate }
                    )
                    part.set80211gSpeed(
                        rates.rates
                            .filter { it.standard == WifiStandard.WIFI_STANDARD_G }
                            .maxOfOrNull { it.rate }
                    )
                    // Uses the last listed MCS and channel width. A null table result leaves the
                    // speed null; otherwise the result (Mb/s) is multiplied by 1000. An HT MCS
                    // index carries its stream count: MCS 8 to 15 are MCS 0 to 7 over 2 streams.
                    val htMcs = htCapabilities?.mcs?.lastOrNull()
                    // For htMcs = 23 the table gets index 7 and 3 streams; the width is the last
                    // listed HT channel width.
                    part.set80211nSpeed(McsTables.HtMcsTable.rateOf(
                                htMcs?.rem(8),
                                htMcs?.div(8)?.plus(1),
                                htCapabilities?.channelWidths?.lastOrNull()
                            )?.let { (it * 1000).toInt() }
                    )
                    // VHT uses the last receive MCS entry's value as the index and the number of
                    // entries as the stream count; three entries ending in value 9 ask for MCS 9
                    // over 3 streams at the last supported width.
                    part.set80211acSpeed(McsTables.VhtMcsTable.rateOf(
                                vhtCapabilities?.rxMcs?.lastOrNull()?.value,
                                vhtCapabilities?.rxMcs?.size,
                                vhtCapabilities?.supportedWidths?.lastOrNull()
                            )?.let { (it * 1000).toInt() }
                    )
                    // The 160 MHz MCS set applies from a 160 MHz operating width, the 80 MHz one otherwise
                    val vhtOperation = beacon.vhtOperation
                    val heMcs = if (vhtOperation != null && vhtOperation.channelWidth.width >= 160)
                        heCapabilities?.rxMcs160MHz
                    else
                        heCapabilities?.rxMcs80MHz
                    // HE takes the index and stream count from the chosen MCS set in the same way,
                    // with the width taken from the VHT supported widths.
                    part.set80211axSpeed(McsTables.HeMcsTable.rateOf(
                                heMcs?.lastOrNull()?.value,
                                heMcs?.size,
                                vhtCapabilities?.supportedWidths?.lastOrNull()
                            )?.let { (it * 1000).toInt() }
                    )
                    val ehtCapabilities = beacon.ehtCapabilities
                    val ehtPhyCapabilities = ehtCapabilities?.phyCapabilities
                    // The widest MCS set present is used: 320 MHz, else 160 MHz, else 80 MHz. The
                    // same set supplies both the index and the stream count.
                    val ehtMcs = ehtCapabilities?.rxMcs320MHz ?: ehtCapabilities?.rxMcs160MHz ?: ehtCapabilities?.rxMcs80MHz
                    part.set80211beSpeed(McsTables.EhtMcsTable.rateOf(
                        ehtMcs?.lastOrNull()?.value,
                        ehtMcs?.size,
                        ehtCapabilities?.supportedWidths?.lastOrNull()
                    )?.let { (it * 1000).toInt() })

                    part.setEhtSupported320MhzIn6Ghz(ehtPhyCapabilities?.channelWidthSet?.supported320MHzIn6GHz)
                    part.setEhtSuCapable(ehtPhyCapabilities?.suSupported)
                    part.setEhtMuCapable80Mhz(ehtPhyCapabilities?.muSupported80MHz)
                    part.setEhtMuCapable160Mhz(ehtPhyCapabilities?.muSupported160MHz)
                    part.setEhtMuCapable320Mhz(ehtPhyCapabilities?.muSupported320MHz)
                    part.setEhtMuPpdu4xEhtLtf08Gi(ehtPhyCapabilities?.shortGI08us)
                    part.setEhtSupportedMcs14(ehtPhyCapabilities?.mcs14Supported)
                    part.setEhtSupportedMcs15(ehtPhyCapabilities?.mcs15Supported)
                    part.setEhtRxMcs80Mhz(ehtCapabilities?.rxMcs80MHz?.maxOfOrNull { it.value })
                    part.setEhtTxMcs80Mhz(ehtCapabilities?.txMcs80MHz?.maxOfOrNull { it.value })
                    part.setEhtRxMcs160Mhz(ehtCapabilities?.rxMcs160MHz?.maxOfOrNull { it.value })
                    part.setEhtTxMcs160Mhz(ehtCapabilities?.txMcs160MHz?.maxOfOrNull { it.value })
                    part.setEhtRxMcs320Mhz(ehtCapabilities?.rxMcs320MHz?.maxOfOrNull { it.value })
                    part.setEhtTxMcs320Mhz(ehtCapabilities?.txMcs320MHz?.maxOfOrNull { it.value })

                    part.setEhtMloSupportedEmlsr(beacon.multiLink?.emlsrSupported)
                    part.setEhtMloSupportedEmlmr(beacon.multiLink?.emlmrSupported)
                    part.setEhtMloMaximumNumberOfSimultaneousLinks(beacon.multiLink?.simultaneousLinks)

                }
            }
            // Scan result fields are set whenever Wi-Fi information exists, even when it has no
            // beacon.
            if (wifiInformation != null) {
                val scanResult = wifiInformation.currentScanResult
                if (scanResult != null) {
                    part.setCapabilities(scanResult.capabilities)
                    part.setPasspointNetwork(scanResult.isPasspointNetwork)
                    part.setIs80211mcResponder(scanResult.is80211mcResponder)
                }
            }
        } else if (part is EQWiFiKpiPart) {
            // Done by wifi kpi mapper
            wifiKpiMapper.populate(part, kpiHelper.wifiProvider.wifiInformation)
        } else if (part is EQIpAddressKpiPart) {
            // Fill IP kpi
            val connectionState = kpiHelper.connectivityProvider
            // A recursive fill of a new Wi-Fi part decides the bearer. Under Wi-Fi coverage the
            // Wi-Fi connection is used; otherwise the connection of the SIM found by a recursive
            // SIM fill is used.
            val wifiKpiPart = fillKpi(EQWiFiKpiPart()) as EQWiFiKpiPart?

            // Use wifi state or cellular state depending on what is the main network for the device
            if (wifiKpiPart != null && wifiKpiPart.isUnderCoverage) {
                // Wi-Fi technology is preferred
                IpProtocolMapper.fillIpAddressKpi(part, connectionState.findWifi())
            } else  {
                // Cellular network is preferred
                val cellKpiPart = fillKpi(EQSimKpiPart()) as EQSimKpiPart
                IpProtocolMapper.fillIpAddressKpi(part, connectionState.findBySubscriptionId(cellKpiPart.subscriptionId))
            }
        } else if (part is NeighborRadioKpiPart) {
            neighborRadios(part)
        } else {
            val partName = part.javaClass.name
            if (providerNameByKpiClass.containsKey(partName)) {
                val providerName = providerNameByKpiClass[partName]

                if (providerName != null) {
                    val provider = providersByName[providerName]
                    if (provider != null) {
                        return provider.enrich(part)
                    }
                }
            }
            throw UnsupportedOperationException("[fillKpi] No provider found for kpi part: $partName")
        }
        return part
    }

    /**
     * Reports neighbour cells of the SIM found by findSim(null). Registered cells and cells not
     * coming from cell info are dropped; the rest are sorted by the configured comparator and cut
     * to maxRadios. Example: 7 candidates with maxRadios 3 give a count of 3 and available 7.
     * Nothing is written when maxRadios is null or not positive.
     */
    private fun neighborRadios(part: NeighborRadioKpiPart) {
        val cellState = kpiHelper.cellProvider
        val radioState = kpiHelper.radioProvider
        val subId = cellState.findSim(null)

        val list1 = radioFilter.enrich(radioState.getRadioInformations(subId?.subscriptionId))

        val myRadiosCap = neighborSettings.maxRadios
        if (myRadiosCap != null && myRadiosCap > 0) {
            // Only unregistered cells reported through cell info
            val filteredNeighbors = list1.filter {
                // A radio without cell information is dropped.
                val measurement = it?.cellInformation
                measurement != null && !measurement.registered
                        && measurement.source == CellDetails.CellSource.CELL_INFO
            }

            // toMap keys each radio by its cell information, so equal keys collapse into one entry
            // holding the later radio, and fewer than maxRadios may remain.
            val neighbors = filteredNeighbors
                .mapNotNull { radio -> radio?.cellInformation?.let { Pair(it, radio) } }
                .sortedWith(neighborSettings.comparator)
                // Only keep the top <cap> neighbors in sort order
                .take(myRadiosCap)
                .toMap()
                .values

            val radios = ArrayList<EQRadioKpiPart>(neighbors.size)
            for (radio in neighbors) {
                val ret = EQRadioKpiPart()
                // Each neighbour becomes its own radio part, filled from a one-element list.
                neighborSettings.radioKpiMapper.fillRadioKpi(ret, listOf(radio))
                radios.add(ret)
            }
            part.setCount(radios.size)
            part.setAvailable(filteredNeighbors.size)
            part.setRadios(radios)
        }
    }

    /**
     * Reverses registerCallback2 for a listener. For each subscribed event that has a provider,
     * the handler whose weak target is this listener is paused, its queued messages for every
     * subscribed event ordinal are removed, and it is dropped from the list. The listener's label
     * is then removed from each of those providers, and each one gets a copy of the remaining
     * labels.
     */
    fun unregisterCallback(bu: KpiListener) {
        val eventTypes: MutableList<String> = ArrayList<String>()
        val callbackRegistry = this.callbackRegistry

        for (event in bu.getSubEvents()) {
            if (providerByEvent.containsKey(event)) {
                val providerName = providersByName.entries.firstOrNull { it.value === providerByEvent[event] }?.key
                synchronized(callbackRegistry.serviceRecords) {
                    for (c in bu.getSubEvents()) {
                        val storedMessages = callbackRegistry.serviceRecords[c]
                        if (storedMessages != null) {
                            // The message registered for this listener, if any
                            val msg = storedMessages.firstOrNull { (it.target as WeakReference<*>).get() === bu }
                            if (msg != null) {
                                msg.paused = true
                                val l1 = (msg.target as WeakReference<*>).get() as KpiListener?

                                if (l1 != null) {
                                    l1.getSubEvents()
                                    for (type in l1.getSubEvents()) {
                                        msg.removeMessages(type.ordinal)
                                    }
                                }
                                storedMessages.remove(msg)
                            }
                        }
                    }
                }
                eventTypes.add(providerName!!)
            }
        }

        // Detach the listener from every provider that served one of its events
        for (providerName in eventTypes) {
            val provider = providersByName[providerName]
            if (provider != null) {
                val callbackName = bu.getLabel()
                // Same monitor as in registerCallback2, so label additions and removals do not
                // interleave.
                synchronized(provider.callbackNames) {
                    if (provider.callbackNames.contains(callbackName)) {
                        provider.callbackNames.remove(callbackName)
                        provider.onCallbacksChanged(ArrayList(provider.callbackNames))
                    }
                }
            }
        }
    }

    /**
     * Throws unless "21_GATEWAY_PROVIDER" is registered and is a BribeNexProvider.
     */
    fun fillBribeNex(list: List<Any>): RawGateway {

        if (providersByName.containsKey("21_GATEWAY_PROVIDER")) {
            val provider = providersByName["21_GATEWAY_PROVIDER"]
            if (provider is BribeNexProvider) {
                return provider.convert(list)
            }
        }
        throw UnsupportedOperationException("[fillKpi] No provider found for kpi part: 21_GATEWAY_PROVIDER")
    }


    /**
     * Fills access point, channel and repeater metrics for the connected Wi-Fi network from cached
     * scan results. A null part returns null without scanning. When requestScan is set, a scan
     * starts only if none is pending; this call does not wait for it, so the metrics come from
     * results already cached. Without Wi-Fi information, or without a scan result matching the
     * connection, the part is returned unchanged.
     */
    fun fillWifiAccessPointsKpi(
        wifiAccessPointsKpiPart: WifiAccessPointsKpiPart?,
        availableChannels5Ghz:MutableSet<Int>,
        interferenceRssi24Ghz:Int,
        interferenceRssi5Ghz:Int,
        interferenceMargin24Ghz:Int,
        interferenceMargin5Ghz:Int,
        requestScan:Boolean): EQKpiInterface? {


        if (wifiAccessPointsKpiPart != null) {

            // Fill wifi kpi locally
            val wifiInformation = kpiHelper.wifiProvider.wifiInformation

            if(requestScan){
                // A scan is started when none exists, when the last one is done or when it was
                // cancelled; a scan still running is left alone.
                if (wifiScanner.scanFuture == null || wifiScanner.scanFuture?.isDone == true) {
                    wifiScanner.startScan(null)
                } else if (wifiScanner.scanFuture?.isCancelled == true) {
                    wifiScanner.startScan(null)
                }
            }
            val config = InterferenceConfig(
                availableChannels5Ghz,
                interferenceRssi24Ghz,
                interferenceRssi5Ghz,
                interferenceMargin24Ghz,
                interferenceMargin5Ghz
            )
            if (wifiInformation != null) {
                val nm = wifiInformation

                val result = ResultCache.getInstance()
                // All three band views read the same ResultCache instance. The 2.4 and 6 GHz views
                // take their channels from the overlap tables and the 5 GHz view from the caller's
                // available channels. The 6 GHz view reuses the 5 GHz RSSI and margin thresholds.
                val band24 = Band24Ghz(result,
                    FrequencyUtils.overlapping24GHz.keys,
                    FrequencyUtils.Band.STANDARD_24GHZ,
                    interferenceRssi24Ghz,
                    interferenceMargin24Ghz)
                val band5 = Band5Ghz(result,
                    availableChannels5Ghz,
                    FrequencyUtils.Band.STANDARD_5GHZ,
                    interferenceRssi5Ghz,
                    interferenceMargin5Ghz)
                val band6 = Band6Ghz(result,
                    FrequencyUtils.overlapping6GHz.keys,
                    FrequencyUtils.Band.STANDARD_6GHZ,
                    interferenceRssi5Ghz,
                    interferenceMargin5Ghz)
                val resultList = result.getRecentResults()
                // The connected network is the cached result whose SSID and BSSID both equal those
                // of the current connection. WifiInfo reports the SSID wrapped in double quotes,
                // and the quotes are stripped, so a quoted Home is compared as Home.
                val connectedResult = resultList.firstOrNull {
                    val wifiInfo: WifiInfo? = nm.wifiInfo
                    var ssid = if (nm.networkInfo?.isConnected == true && wifiInfo != null) {
                        wifiInfo.ssid
                    } else {
                        null
                    }
                    if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length - 1)
                    }
                    it.ssid == ssid
                            && it.bssid == (if (nm.networkInfo?.isConnected == true && wifiInfo != null) {
                        wifiInfo.bssid
                    } else {
                        null
                    })
                }
                LogUtils.logVerbose("NOVA-EQ-WIFI","From $nm to $connectedResult")
                LogUtils.logVerbose("NOVA-EQ-WIFI","ScanResults: ${result.getRecentResults()}")
                if (connectedResult != null) {

                    // The connected access point's level is the reference for every margin
                    // computed below.
                    val bestRssi = connectedResult.level

                    // The band follows from the result's frequency: below 5180 is 2.4 GHz, 5180 to
                    // 5949 is 5 GHz, and 5950 or above is 6 GHz. For example, 5500 picks the 5 GHz
                    // view and 5955 the 6 GHz view.
                    val frequency = FrequencyUtils.frequencyOf(connectedResult)
                    val band=when {
                        frequency < 5180 -> FrequencyUtils.Band.STANDARD_24GHZ
                        frequency in 5180..<5950 -> FrequencyUtils.Band.STANDARD_5GHZ
                        else -> FrequencyUtils.Band.STANDARD_6GHZ
                    }
                    // All channel metrics below use only the band view of the connected network.
                    val eachBand = when (band) {
                        FrequencyUtils.Band.STANDARD_24GHZ -> band24
                        FrequencyUtils.Band.STANDARD_5GHZ -> band5
                        else -> band6
                    }
                    // The band view's own cache, read again for grouping, the dual-band check and
                    // the repeater checks.
                    val tempResult=eachBand.cache

                    // Maps each channel number to the results occupying it, grouped by the band
                    // view relative to the connected result; an empty list marks a free channel.
                    val channelsOccupiedBy = eachBand.groupByChannel(connectedResult, tempResult.getRecentResults())

                    // Returns a channel and the result that justifies it. If the connected
                    // channel's list exists and is empty, the connected channel is kept with no
                    // result. Otherwise the first free channel in map order wins; failing that,
                    // the occupant with the largest margin (connected level minus occupant level)
                    // names the channel. Example: connected at -50 with occupants at -60 and -80
                    // gives margins 10 and 30, so the -80 occupant's channel is chosen with margin
                    // 30.
                    fun findBestChannel(connectedScanResult: WifiScanResultItem): Pair<Int?, WifiScanResultItem?> {
                        var bestOccupiedChannelResult: WifiScanResultItem? = null

                        var bestMargin: Int? = null

                        val connectedChannel = eachBand.getChannelNumber(connectedScanResult)
                        val occupiedChannels = channelsOccupiedBy[connectedChannel]

                        if (occupiedChannels == null || occupiedChannels.isNotEmpty()) {

                            for ((channel, channelOccupationResults) in channelsOccupiedBy) {
                                if (channelOccupationResults.isEmpty()) {
                                    // A free channel is the best choice
                                    return Pair(
                                        channel,
                                        null
                                    )
                                }
                                for (channelOccupationResult in channelOccupationResults) {
                                    val margin =
                                        bestRssi - channelOccupationResult.level
                                    if (bestMargin == null || margin > bestMargin) {
                                        bestMargin = margin
                                        bestOccupiedChannelResult = channelOccupationResult
                                    }
                                }
                            }
                            val bestResult = bestOccupiedChannelResult
                            if (bestResult != null) {
                                return Pair(
                                    eachBand.getChannelNumber(bestResult),
                                    bestResult
                                )
                            }
                        }
                        // Reached when the connected channel is free or when the map holds no
                        // channels.
                        return Pair(connectedChannel, null)
                    }

                    // Best channel of the connected band
                    val bestChannelOccupationResults = findBestChannel(connectedResult)

                    // Find how many empty channels
                    fun findEmptyChannels(): Int{
                        // Counts channels whose occupant list is empty; the grouping is recomputed
                        // from the current cache contents.
                        var freeChannels = 0
                        for (channelOccupationResult in eachBand.groupByChannel(connectedResult, tempResult.getRecentResults()).entries) {
                            if (channelOccupationResult.value.isEmpty()) {
                                freeChannels++
                            }
                        }
                        return  freeChannels
                    }


                    // Only the connected band's fields are written; the other bands' free-channel
                    // and best-channel fields stay as they were.
                    when (band) {
                        FrequencyUtils.Band.STANDARD_24GHZ -> {
                            wifiAccessPointsKpiPart.setNumberOfFree24GHzChannels(
                                findEmptyChannels()
                            )
                            // A null channel from findBestChannel falls back to the connected
                            // channel, and the margin stays null when no occupant was chosen.
                            wifiAccessPointsKpiPart.setWifi24GHzBestChannel(
                                bestChannelOccupationResults.first ?: eachBand.getChannelNumber(connectedResult)
                            )
                            wifiAccessPointsKpiPart.setWifi24GHzBestChannelMargin(
                                bestChannelOccupationResults.second?.let {
                                    bestRssi - it.level
                                }
                            )
                        }

                        FrequencyUtils.Band.STANDARD_5GHZ -> {
                            wifiAccessPointsKpiPart.setNumberOfFree5GHzChannels(
                                findEmptyChannels()
                            )
                            wifiAccessPointsKpiPart.setWifi5GHzBestChannel(
                                bestChannelOccupationResults.first ?: eachBand.getChannelNumber(connectedResult)
                            )
                            wifiAccessPointsKpiPart.setWifi5GHzBestChannelMargin(
                                bestChannelOccupationResults.second?.let {
                                    bestRssi - it.level
                                }
                            )
                        }
                        else ->{
                            wifiAccessPointsKpiPart.setNumberOfFree6GHzChannels(
                                findEmptyChannels()
                            )
                            wifiAccessPointsKpiPart.setWifi6GHzBestChannel(
                                bestChannelOccupationResults.first ?: eachBand.getChannelNumber(connectedResult)
                            )
                            wifiAccessPointsKpiPart.setWifi6GHzBestChannelMargin(
                                bestChannelOccupationResults.second?.let {
                                    bestRssi - it.level
                                }
                            )
                        }

                    }


                    // Detection of DualBand device
                    wifiAccessPointsKpiPart.setDualBand(
                        connectedResult.bssid
                            .let { BandScanner.extractMiddleOctets(it) }
                            ?.let { baseMac ->
                                val scanResults = tempResult.getRecentResults()
                                // The device counts as dual band when another BSSID in the cache
                                // shares the middle octets of the connected BSSID; a null
                                // extraction or an empty cache gives false.
                                scanResults.isNotEmpty()
                                        && scanResults.any {
                                    it.bssid != connectedResult.bssid && baseMac == BandScanner.extractMiddleOctets(it.bssid)
                                }
                            }
                            ?: false
                    )


                    // Takes the co-channel access points and the strongest level among them. With
                    // none, the signal level and worst interferer margin are not set. Example:
                    // connected at -55 with the strongest at -70 gives a margin of 15.
                    val aps = eachBand.findCoChannelItems(connectedResult)
                    val bestConcurrentAccessPointSignalLevel=eachBand.getStrongestLevel(connectedResult)
                    if (bestConcurrentAccessPointSignalLevel != null) {
                        wifiAccessPointsKpiPart.setWifiBestConcurrentAccessPointSignalLevel(bestConcurrentAccessPointSignalLevel)
                        wifiAccessPointsKpiPart.setWorstInterfererMargin(
                            bestRssi - bestConcurrentAccessPointSignalLevel
                        )
                    }

                    wifiAccessPointsKpiPart.setWifiConcurrentAccessPoints(aps.size)



                    // SINR Aware

                    // Access points sharing the middle MAC octets count once
                    val band24ap=band24.getCachedResults(true)
                    val band5ap=band5.getCachedResults(true)
                    // SINR-aware interferers are co-channel access points at most rangeEnd dB
                    // below the connected level. With rangeEnd 10 and the connection at -50, an
                    // access point at -58 counts and one at -65 does not.
                    val accessPointsSINRAware = aps.filter {
                         bestRssi-it.level <= eachBand.rangeEnd

                    }
                    // RSSI-aware interferers are those at or above rangeStart; with rangeStart
                    // -70, an access point at -70 counts.
                    val accessPointsRSSIAware = aps.filter {
                        it.level>=eachBand.rangeStart
                    }

                    // repeaters
                    val repeaters=BandScanner.findRelatedResults(connectedResult,eachBand.cache.getRecentResults())
                    // Same related-result search as for repeaters, minus the connected result
                    // itself; the strongest remaining result sets the best repeater margin.
                    val bestRepeater=BandScanner.findRelatedResults(connectedResult,eachBand.cache.getRecentResults())
                        .filter { it!= connectedResult }
                        .maxByOrNull { it.level }

                    // The per-band repeater counts search the 2.4 and 5 GHz caches with
                    // getCachedResults(false), while the access point counts above use true.
                    val repeaters24=BandScanner.findRelatedResults(connectedResult,band24.getCachedResults(false))
                    val repeaters5=BandScanner.findRelatedResults(connectedResult,band5.getCachedResults(false))

                    wifiAccessPointsKpiPart.setAPs24GHz(band24ap.size)
                    wifiAccessPointsKpiPart.setAPs5GHz(band5ap.size)

                    wifiAccessPointsKpiPart.setSINRInterferingAPs(accessPointsSINRAware.size)
                    wifiAccessPointsKpiPart.setRSSIInterferingAPs(accessPointsRSSIAware.size)

                    wifiAccessPointsKpiPart.setRepeaters(repeaters.size)
                    wifiAccessPointsKpiPart.set24GHzRepeaters(repeaters24.size)
                    wifiAccessPointsKpiPart.set5GHzRepeaters(repeaters5.size)

                    if (bestRepeater!=null) {
                        wifiAccessPointsKpiPart.setBestRepeaterMargin(
                            bestRssi - bestRepeater.level
                        )
                    }
                }


            }
            // Returned whether or not any metrics were written.
            return wifiAccessPointsKpiPart
        }
        return null
    }

    companion object{
        /**
         * A single instance per process, shared by all hosts; applyConfig on any host changes what
         * fillKpi writes for every host.
         */
        @JvmField
        val wifiKpiMapper = WifiKpiMapper()

        /**
         * The provider names createProvider knows; each is built at start when its configuration
         * part is present.
         */
        val PROVIDER_NAMES = listOf(
            "02_NETWORK-PROVIDER",
            "04_DEVICE-PROVIDER",
            "06_SCREEN-PROVIDER",
            "07_CONNECTION-PROVIDER",
            "08_ACTIVITY-PROVIDER",
            "03_BATTERY-PROVIDER",
            "13_APPLICATION-PROVIDER",
            "17_VOICE-PROVIDER",
            "12_COVERAGE-PROVIDER",
            "22_CUSTOM-PROVIDER",
            "19_APP-STATS-USAGE-PROVIDER",
            "18_APP-STATS-VOL-PROVIDER",
            "21_GATEWAY_PROVIDER"
        )
    }

    /**
     * Type of the callbackRegistry argument of createProvider; it declares no members.
     */
    interface HostMarker {}

    /**
     * Rate of the table for an MCS index, stream count and width; null when any is missing.
     */
    private fun McsTables.McsTable.rateOf(mcsIndex: Int?, spatialStreams: Int?, channelWidth: Bandwidth?): Double? =
        if (mcsIndex == null || spatialStreams == null || channelWidth == null) null
        else phyRate(mcsIndex, spatialStreams, channelWidth)

  /**
   * Writes each delivered location into its GPS part. The part must be an EQGpsKpiPart and the
   * location non-null, or the cast or the !! throws. Request completion is ignored.
   */
  class GpsKpiCallback(private val kpi: EQKpiInterface) : LocationRequest.LocationRequestCallback() {
    override fun onLocationInformation(lastValidLocation: LocationFix?, location: LocationFix?) {
      GpsStatusMapper.applyLocation(kpi as EQGpsKpiPart, location!!)
    }

    override fun onRequestFinished(tracker: LocationRequest, location: LocationFix?, information: ActivityInformation?) {
    }
  }

  class ActivityKpiCallback(private val kpi: EQKpiInterface) : LocationRequest.LocationRequestCallback() {
    override fun onActivityInformation(information: ActivityInformation) {
      // Throws if kpi is not an EQActivityKpiPart.
      ActivityPartMapper.fillActivityPart(kpi as EQActivityKpiPart, information)
    }

    override fun onRequestFinished(tracker: LocationRequest, location: LocationFix?, information: ActivityInformation?) {
    }
  }
}
