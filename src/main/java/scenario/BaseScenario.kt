/*
 * Runs one measurement step of a scenario and turns its outcome into a published KPI.
 * startScenario stores the mode, listener, start time and cycle, and separates screen on/off
 * triggers from the other step triggers. In SSM mode it may block for up to five seconds waiting
 * for radio information. It then either calls runSteps at once or registers a KpiListener that
 * calls runSteps on the first accepted event, with a TimeoutRunnable posted after the longest
 * trigger timeout. runSteps checks generation and screen-state conditions against the shared
 * NetworkSnapshot, then either hands over to onNotOverridden or publishes a failure KPI from
 * createKpi. publishKpiWithTimestamp stamps the event id, sends or filters the result and calls
 * onKpiFinished, whose stepDone flag lets the step listener hear of completion at most once.
 */
package scenario

import app.kpi2.JsonUtil
import android.content.Context
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.cell.RadioChangeCallback
import app.location.client.LocationClient
import app.location.client.LocationRequest
import app.sim.SimIdentifier
import app.ssm.filter.OffsetRangeFilter
import app.test.KpiMode
import app.wifi.ScanListener
import alerting.log.LogUtils
import network.ConnectionState
import connectivity.IpAddressInformationProvider
import connectivity.IpInfoFetchTask
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey.SimKey
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey.WifiKey
import com.v3d.abstractgls.activity.ActivityInformation
import com.v3d.zalveren.internal.kpi.EQKpiBase
import com.v3d.zalveren.internal.kpi.EQKpiInterface
import com.v3d.zalveren.internal.kpi.EQRawDataBase
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi
import com.v3d.zalveren.internal.kpi.base.ScoringKpi
import com.v3d.zalveren.internal.kpi.base.ShooterKpi
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface
import event.model.EventType2
import privacy.anonymous.AnonymousFilter2
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import locationprovider.LocationFix
import app.kpi2.ActivityPartMapper
import app.kpi2.BundledRequest
import app.kpi2.ManagerRegistry2
import app.kpi2.CoverageScenario
import app.kpi2.FlaggedValue
import app.kpi2.GenerationCondition
import app.kpi2.GpsStatusMapper
import app.kpi2.GpsStatusUpdater
import app.kpi2.HandlerResolver
import app.kpi2.KpiListener
import app.kpi2.KpiProviderHost
import app.kpi2.NetworkConnectivityModule
import app.kpi2.NetworkSnapshot
import app.kpi2.NetworkSnapshotFactory
import app.kpi2.PauseStep
import app.kpi2.ProbeListFactory
import app.kpi2.ReasonMessages
import scenario.ScenarioStepListener
import app.kpi2.ScreenStateFilter
import app.kpi2.TechnologyGenerationFilter
import app.kpi2.SubscriptionResolver
import cube.CubeKpiEvent
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin
import step.Step2
import step.StepTrigger
import radio.state.RadioInformation

/**
 * Scan failures and radio-list updates arrive through the ScanListener and RadioChangeCallback
 * interfaces. Subclasses supply the step list, KPI construction, step execution and runTest.
 */
abstract class BaseScenario(
    @JvmField val context: Context,
    @JvmField val eventConfig: Step2,
    @JvmField val kpiFilterHelper: KpiTerminationHelper,
    @JvmField val dependencies: ManagerRegistry2,
    @JvmField val kpiManager: KpiProviderHost,
    filterEngine: AnonymousFilter2?,
    @JvmField val scenarioSteps: List<KpiEnrichmentPlugin>,
    @JvmField val looper: Looper
) : ScanListener, RadioChangeCallback {
    /**
     * Set by startScenario only when it waits for trigger events; finishScenario unregisters it
     * from kpiManager.
     */
    @JvmField var eventListener: KpiListener? = null
    /**
     * Set by the first accepted event in dispatchEvent so that later events do not start the step
     * again; nothing here resets it.
     */
    @JvmField var eventReceived = false
    /**
     * Set once onKpiFinished has run, and by finishScenario in SSM mode. When it is true, runSteps
     * fails with reason 17 and collectIpBeforeRunningTest2 does nothing.
     */
    @JvmField var stepDone = false
    /**
     * Mode given to startScenario; finishScenario checks it for SSM.
     */
    @JvmField var scenarioType: KpiMode? = null
    val dataStore: SubscriptionResolver
    val eventFilter: ProbeListFactory
    val stepTracker: OffsetRangeFilter
    val preProcessor: ReasonMessages
    @JvmField val dataProvider: GpsStatusUpdater
    /**
     * Radio information for the data path. Empty means none is known yet, and onRadioChanged fills
     * it only while it is still empty.
     */
    var pendingEvents: List<*> = ArrayList<Any?>()
    val handler: Handler
    /**
     * Has a count of one and is never recreated. After the first release, every later await
     * returns at once.
     */
    val radioReadyLatch = CountDownLatch(1)
    /**
     * Nullable cast of the system service; every battery log uses safe calls, so a missing service
     * logs "null".
     */
    @JvmField val batteryManager: BatteryManager?
    @JvmField val kpiSnapshots = HashMap<EQKpiBase?, LocationRequest?>()
    /**
     * Location client taken from kpiHelper.collector; attachActivityAndGps creates and adds its
     * requests here.
     */
    val executor: LocationClient
    /**
     * Built once in init and read by the runSteps condition checks and by
     * collectIpBeforeRunningTest2.
     */
    @JvmField val executionContext: NetworkSnapshot
    var stepCallback: ScenarioStepListener? = null
    @JvmField var startTime: Long = 0
    @JvmField var cycle = 0
    /**
     * RESERVED_ALARM_TBM when the step runs without waiting, otherwise the type of the event that
     * started it; stamped on every published KPI.
     */
    @JvmField var eventId: EventType2? = null

    /**
     * A failed scan still moves on to IP collection, so the step continues with whatever
     * connectivity data exists.
     */
    override fun onScanFailed(reason: String?) {
        LogUtils.logVerbose("APP-EQ-SCENARIO", this.javaClass.name + ", onScanFailed for reason : " + reason)
        collectIpBeforeRunningTest2()
    }

    /**
     * Only the first non-empty update counts. Once pendingEvents holds data, either from here or
     * from startScenario, later updates neither replace it nor touch the latch.
     */
    override fun onRadioChanged(previous: List<RadioInformation>, current: List<RadioInformation>) {
        if (!current.isEmpty() && pendingEvents.isEmpty()) {
            LogUtils.logVerbose("APP-EQ-SCENARIO", "CDL Count down");
            pendingEvents = ArrayList<Any?>(current);
            radioReadyLatch.countDown();
        }
    }

    /**
     * Negative progress is clamped to zero before it is forwarded, e.g. -5 becomes 0.
     */
    open fun onRawDataReady(i: Int, i2: Int, rawData: EQRawDataBase?) {
        LogUtils.logVerbose(
            "BATTERY-CONSUMPTION",
            "${batteryManager?.getIntProperty(2)} microamperes"
        )
        stepCallback?.onStepProgress(if (i < 0) 0 else i, i2, rawData)
    }

    /**
     * Synchronized on this instance together with runSteps and finishScenario.
     */
    @Synchronized
    open fun onKpiFinished(kpi: EQKpiBase?, timestamp: Long) {
        LogUtils.logVerbose("BATTERY-CONSUMPTION",
            "${batteryManager?.getIntProperty(2)} microamperes"
        )
        LogUtils.logVerbose("BATTERY-CONSUMPTION",
            " Capacity : ${batteryManager?.getIntProperty(1)}microamperes"
        )
        LogUtils.logVerbose("BATTERY-CONSUMPTION",
            " Average : ${batteryManager?.getIntProperty(3)}microamperes"
        )
        val listener = stepCallback
        if (listener != null && !stepDone) {
            listener.onStepComplete(kpi, timestamp)
        }

        // Set even when no listener exists, so a later call cannot notify a listener attached
        // afterwards.
        stepDone = true
    }

    /**
     * Publishes without stopping collection and with -1 as the end timestamp.
     */
    fun publishKpi(kpi: EQKpiInterface?) {
        publishKpiWithTimestamp(kpi, false, -1)
    }

    /**
     * Precondition: a non-null kpi must be an EQKpiBase, because it is cast unconditionally.
     */
    open fun publishKpiWithTimestamp(
        kpi: EQKpiInterface?,
        stopCollection: Boolean,
        endTimestamp: Long
    ) {
        LogUtils.logVerbose(
            "BATTERY-CONSUMPTION",
            "${batteryManager?.getIntProperty(2)} microamperes"
        )
        if (kpi != null) {
            (kpi as EQKpiBase).setEventId(eventId)
        }

        val enabled = kpiFilterHelper.enabled

        // A KPI is dropped only when it has termination code five and the helper is enabled. With
        // enabled=true and code five it is not sent; with enabled=false it is sent.
        val shouldSend = kpi != null && (!KpiTerminationHelper.isTerminationCodeFive(kpi) || !enabled)

        // With stopCollection, an SSM KPI only has its stored location request cancelled and is
        // not sent here. Other modes stop GPS and activity collection, then send under the same
        // termination-code rule.
        if (stopCollection) {
            (kpi as EQKpiBase?)?.let { base ->
                if (base.mode == KpiMode.SSM) {
                    kpiSnapshots[base]?.cancel()
                } else {
                    kpiManager.stopCollecting(base.gpsInfos)
                    kpiManager.stopCollecting(base.activity)
                    if (!KpiTerminationHelper.isTerminationCodeFive(base) || !enabled) {
                        sendResult(base)
                    }
                }
            }
        } else if (shouldSend) {
            sendResult(kpi)
        }

        // Scoring and shooter KPIs always reach onKpiFinished. Other KPIs are passed as null when
        // they were filtered out.
        if (kpi is ScoringKpi || kpi is ShooterKpi) {
            onKpiFinished(kpi as EQKpiBase, endTimestamp)
        } else {
            onKpiFinished(if (shouldSend) kpi as EQKpiBase else null, endTimestamp)
        }
    }


    /**
     * Default behaviour reports failure through onScanFailed, which still proceeds to IP
     * collection; subclasses override it to run their step.
     */
    open fun onNotOverridden(networkSnapshot: NetworkSnapshot, baseScenario: BaseScenario) {
        baseScenario.onScanFailed("Not overridden by step executor : " + this.javaClass.name)
    }

    abstract fun getStepList(): ArrayList<*>

    open fun requiredPermissions(kpiMode: KpiMode?): Array<String>? {
        return null
    }

    open fun onKpiPublished(kpi: EQKpiInterface?) {}

    /**
     * Calls the listener's unregister in both outcomes, so no further trigger event can start the
     * step a second time.
     */
    @Synchronized
    fun runSteps(
        kpiMode: KpiMode?,
        startTime: Long,
        cycle: Int,
        filters: ArrayList<*>,
        screenTriggers: ArrayList<*>,
        eventListener: KpiListener?
    ) {
        LogUtils.logVerbose(
            "BATTERY-CONSUMPTION",
            "${batteryManager?.getIntProperty(2)} microamperes"
        )

        // CoverageScenario instances check technology generation while others check generation
        // condition; the screen-state filter is always evaluated second.
        val conditionList = mutableListOf<HandlerResolver>().apply {
            if (this@BaseScenario is CoverageScenario) {
                add(TechnologyGenerationFilter(filters))
            } else {
                add(GenerationCondition(filters))
            }
            add(ScreenStateFilter(screenTriggers))
        }

        var reason: FlaggedValue

        // Once a KPI has finished, the condition checks are skipped and the fixed reason 17 is
        // used instead.
        if (!stepDone) {
            // Stops at the first condition that is not met
            reason = conditionList.fold(FlaggedValue.success()) { acc, condition ->
                if (!acc.flag) acc else condition.resolve(executionContext)
            }
        } else {
            reason = FlaggedValue.of(17)
        }

        if (reason.flag) {
            LogUtils.logVerbose("APP-EQ-SCENARIO", "unregisterEventListener()")
            if (eventListener != null) {
                kpiManager.unregisterCallback(eventListener)
            }

            // Every condition passed, so the shared snapshot is handed to the step implementation.
            onNotOverridden(executionContext, this)
        } else {
            LogUtils.logVerbose(
                "APP-EQ-SCENARIO",
                "Pre processing requirements are not met : ${ReasonMessages.describeReason(reason, executionContext)}"
            )
            LogUtils.logVerbose("APP-EQ-SCENARIO", "unregisterEventListener()")
            if (eventListener != null) {
                kpiManager.unregisterCallback(eventListener)
            }
            // A failed condition still produces a KPI. It carries the readable reason and the
            // current time as its end, and onKpiFinished is reached through the publish path.
            publishKpiWithTimestamp(
                createKpi(kpiMode, startTime, cycle, ReasonMessages.describeReason(reason, executionContext)),
                false,
                System.currentTimeMillis()
            )
        }
    }

    abstract fun executeStep(kpiMode: KpiMode?, startTime: Long, cycle: Int)

    abstract fun createKpi(
        kpiMode: KpiMode?,
        startTime: Long,
        cycle: Int,
        reason: String?
    ): EQKpiBase?

    abstract fun createSnapshotKpi(
        kpiMode: KpiMode?,
        startTime: Long,
        cycle: Int,
        reason: String?
    ): EQKpiBase?

    abstract fun runTest(message: String?): Boolean

    /**
     * PauseStep instances skip the radio wait in startScenario.
     */
    open fun shouldWaitForRadio(): Boolean {
        return this !is PauseStep
    }

    fun startScenario(
        kpiMode: KpiMode?,
        stepListener: ScenarioStepListener?,
        startTime: Long,
        cycle: Int
    ) {
        val builder = StringBuilder().append(
            batteryManager?.getIntProperty(
                2
            )
        )
        builder.append(" microamperes")
        LogUtils.logVerbose("BATTERY-CONSUMPTION", builder.toString())
        scenarioType = kpiMode
        stepCallback = stepListener
        this.startTime = startTime
        this.cycle = cycle
        // Copies are filtered so that eventConfig's own trigger and filter lists stay unchanged.
        val triggers =
            ArrayList<StepTrigger>(eventConfig.stepTriggers)
        val filters = ArrayList(eventConfig.stepFilters)
        val screenTriggers =
            ArrayList<StepTrigger>()
        // Moves SCREEN_ON and SCREEN_OFF triggers out of the waiting list. For example,
        // [SCREEN_ON, X] leaves triggers as [X] and screenTriggers as [SCREEN_ON].
        val iterator = triggers.iterator()
        while (iterator.hasNext()) {
            val trigger = iterator.next()
            if (SCREEN_EVENTS.contains(trigger.eventType)) {
                screenTriggers.add(trigger)
                iterator.remove()
            }
        }
        // The radio wait happens only in SSM mode, only when Wi-Fi information exists and is not
        // CONNECTED, and only if shouldWaitForRadio allows it.
        if (kpiMode === KpiMode.SSM && shouldWaitForRadio()) {
            val providerSet = kpiManager.kpiHelper
            val wifiInformationProvider = providerSet.wifiProvider
            val simProvider = providerSet.cellProvider
            val radioInformationProvider = providerSet.radioProvider
            val sims = simProvider.queryActiveSims(simProvider.subscriptionManager).toList()
            val wifiInformation = wifiInformationProvider.wifiInformation
            if (wifiInformation != null && wifiInformation.connectionState != ConnectionState.CONNECTED) {
                val name = this.javaClass.name
                // Each active SIM overwrites pendingEvents, so the list from the last active SIM
                // decides whether to wait.
                for (simInfo in sims) {
                    if (simInfo.active) {
                        pendingEvents =
                            radioInformationProvider.getRadioInformations(simInfo.subscriptionId)
                        LogUtils.logVerbose(
                            "APP-EQ-SCENARIO",
                            StringBuilder("[").append(name).append("] Will wait for radio ? (")
                                .append(
                                    pendingEvents.isEmpty()
                                )
                                .append(")")
                                .toString()
                        )
                    }
                }
                // Blocks the calling thread for up to five seconds; the logged await result is
                // true only if onRadioChanged released the latch in time.
                try {
                    if (pendingEvents.isEmpty()) {
                        radioInformationProvider.addCallback(this)
                        LogUtils.logVerbose(
                            "APP-EQ-SCENARIO",
                            "[" + name + "] Did wait for radio without timer ? (" + radioReadyLatch.await(
                                5,
                                TimeUnit.SECONDS
                            ) + ")"
                        )
                    } else {
                        LogUtils.logVerbose(
                            "APP-EQ-SCENARIO",
                            "[$name] No need to wait for radio, it's already here!"
                        )
                    }
                } catch (e: InterruptedException) {
                } finally {
                    // Runs in both branches and after an interrupt, so this instance never stays
                    // registered as a radio callback.
                    radioInformationProvider.removeCallback(this)
                }
            }
        }
        // OCM mode, or a trigger list left empty after removing screen triggers, runs the step
        // immediately with no listener to unregister.
        if (kpiMode === KpiMode.OCM || triggers.isEmpty()) {
            eventId = EventType2.RESERVED_ALARM_TBM
            runSteps(kpiMode, startTime, cycle, filters, screenTriggers, null)
            return
        }
        LogUtils.logDebug("APP-EQ-SCENARIO", "Test should wait event " + triggers)
        val listener = object : KpiListener {
            override fun getLabel(): String {
                return "BASE-STEP"
            }

            // Collects the event types of the non-screen triggers; duplicate types collapse into
            // one entry.
            override fun getSubEvents(): HashSet<EventType2> {
                val hashSet = HashSet<EventType2>(4)
                val list = triggers
                val size = list.size
                var j = 0

                while (j < size) {
                    hashSet.add(list[j].eventType)
                    j++
                }

                return hashSet
            }

            override fun dispatchEvent(
                eventType: EventType2,
                time: Long,
                fromCache: Boolean,
                event: EQKpiEventInterface?,
                snapshot: EQSnapshotKpi?
            ) {
                // Locking on kpiManager serialises concurrent dispatches, so only one event can
                // flip eventReceived and start the step.
                synchronized(kpiManager) {
                    if (!eventReceived) {
                        // Only CubeKpiEvents are screened. Cached ones are skipped, as are events
                        // from a SIM other than the data subscription, with UNKNOWN_SIM used when
                        // no subscription resolves. Other event types pass directly.
                        if (event is CubeKpiEvent) {
                            if (fromCache) {
                                LogUtils.logInfo(
                                    "APP-EQ-SCENARIO",
                                    "Skip the cache event of $eventType"
                                )
                                return
                            }
                            val simIdentifier = event.simIdentifier
                            val simIdentifier2 = dataStore.getSubscriptionBySecondaryId().value ?: SimIdentifier.UNKNOWN_SIM
                            if (!simIdentifier.equals(simIdentifier2)) {
                                LogUtils.logVerbose(
                                    "APP-EQ-SCENARIO",
                                    "Event does'nt come from the data sim, skip it"
                                )
                                return
                            }
                        }
                        eventReceived = true
                        LogUtils.logVerbose("APP-EQ-SCENARIO", "Receive a $eventType")
                        eventId = eventType
                        // Passes this listener so runSteps unregisters it.
                        runSteps(
                            kpiMode,
                            startTime,
                            cycle,
                            filters,
                            screenTriggers,
                            this
                        )
                    }
                }
            }
        }
        // Stored so that finishScenario can unregister it.
        eventListener = listener
        kpiManager.registerCallback2(listener)
        // The timeout is the longest trigger timeout in milliseconds. For example, triggers of 30
        // s and 2 min give 120000 ms.
        var maxDuration: Long? = null
        if (triggers.size > 0) {
            var durationToMillis = 0L
            for (trigger in triggers) {
                durationToMillis =
                    Math.max(durationToMillis, trigger.timeUnit.toMillis(trigger.timeout))
            }
            maxDuration = durationToMillis
        }
        maxDuration?.let {
            // Posted on a new Handler on the scenario looper; nothing here removes it when an
            // event arrives first.
            Handler(looper).postDelayed(
                TimeoutRunnable(this, kpiMode, startTime, cycle),
                it
            )
        }


    }

    /**
     * In SSM mode, marking stepDone makes later onKpiFinished calls silent and makes runSteps
     * fail. The listener is unregistered before runTest decides the return value.
     */
    @Synchronized
    fun finishScenario(message: String?): Boolean {
        if (scenarioType === KpiMode.SSM) {
            stepDone = true
        }
        val listener = eventListener
        if (listener != null) {
            kpiManager.unregisterCallback(listener)
        }
        return runTest(message)
    }

    /**
     * Does nothing once stepDone is set. Otherwise it chooses a connectivity key from the bearer
     * generation and fetches IP details on the provider's shared executor.
     */
    fun collectIpBeforeRunningTest2() {
        LogUtils.logVerbose(
            "APP-EQ-SCENARIO",
            "collectIpBeforeRunningTest()"
        )
        if (!stepDone) {
            val ipAddressProvider: IpAddressInformationProvider =
                kpiManager.kpiHelper.connectivityProvider

            val networkSnapshot = executionContext
            val technologyGeneration =
                networkSnapshot.techKpi.technologyBearer.generation
            // Ordinals 1, 2, 3, 5 and 6 look up the SIM's connectivity, ordinal 4 the Wi-Fi one
            when (technologyGeneration.ordinal) {
                1, 2, 3, 5, 6 -> {
                    // Only a SimKey whose subscription identifier equals the snapshot's SIM slot
                    // matches; a null slot never matches.
                    val simId = networkSnapshot.simSlot
                    val callback =
                        ActionDispatcher(this, 1)
                    var key: ConnectivityKey? = null
                    for (candidate in ipAddressProvider.connectivityByKey.keys) {
                        if (candidate is SimKey) {
                            val subscriptionId = candidate.subscriptionIdentifier
                            if (simId != null && subscriptionId == simId) {
                                key = candidate
                                break
                            }
                        }
                    }
                    if (key != null) {
                        IpAddressInformationProvider.executor
                            .execute(
                                IpInfoFetchTask(
                                    ipAddressProvider,
                                    key,
                                    callback
                                )
                            )
                    } else {
                        // Without a matching key, the dispatcher is invoked synchronously on this
                        // thread with null.
                        callback(null)
                    }
                }

                4 -> {
                    val wifiCallback =
                        ActionDispatcher(this, 2)
                    var key: ConnectivityKey? = null
                    // Takes the first WifiKey in the map's iteration order.
                    for (candidate in ipAddressProvider.connectivityByKey.keys) {
                        if (candidate is WifiKey) {
                            key = candidate
                            break
                        }
                    }
                    if (key != null) {
                        IpAddressInformationProvider.executor
                            .execute(
                                IpInfoFetchTask(
                                    ipAddressProvider,
                                    key,
                                    wifiCallback
                                )
                            )
                    } else {
                        wifiCallback(null)
                    }
                }

                else -> {
                    // Other generations skip the IP lookup and post AccountInfo on the scenario
                    // handler instead.
                    val accountInfoRunnable: AccountInfo =
                        AccountInfo(this)
                    handler.post(accountInfoRunnable)
                }
            }
        }
    }

    /**
     * A null KPI is ignored. Otherwise it is wrapped with an "isResult" flag and sent through
     * JsonUtil using the dependency registry.
     */
    fun sendResult(kpi: EQKpiInterface?) {
        if (kpi != null) {
            val bundle = Bundle()
            bundle.putSerializable("isResult", true)
            JsonUtil.send(BundledRequest(bundle, kpi), dependencies)
        }
    }

    /**
     * Fills the KPI's activity and GPS parts from a location request, possibly followed by one
     * retry, then runs ActivityAndGpsCompletion.
     */
    fun attachActivityAndGps(kpi: EQKpiBase?) {
        kpi?.let {
            val completion = ActivityAndGpsCompletion(this, kpi)
            val gpsConfiguration = eventConfig.gpsConfiguration
            val isActive = gpsConfiguration.activityEnabled

            val callback = object : LocationRequest.LocationRequestCallback() {
                override fun onActivityInformation(activityInformation: ActivityInformation) {
                    // Only updates an activity part the KPI already has; a null part leaves the
                    // information unused.
                    kpi.activity?.let { part ->
                        ActivityPartMapper.fillActivityPart(part, activityInformation)
                        kpi.activity = part
                    }
                }

                override fun onLocationInformation(
                    previousFix: LocationFix?,
                    locationFix: LocationFix?
                ) {
                    // Only updates an existing GPS part; a null part leaves the fix unused.
                    kpi.gpsInfos?.let { gpsPart ->
                        GpsStatusMapper.applyLocation(gpsPart, locationFix)
                        kpi.gpsInfos = gpsPart
                    }
                }

                override fun onRequestFinished(
                    locationRequest: LocationRequest,
                    locationFix: LocationFix?,
                    activityInformation: ActivityInformation?
                ) {
                    val locationClient = executor
                    Objects.toString(locationRequest)
                    Objects.toString(locationFix)
                    Objects.toString(activityInformation)
                    // Retries when GPS is active and the fix is missing or less precise than
                    // configured, or when activity is enabled and did not succeed. For example,
                    // with a configured accuracy of 50 and a fix accuracy of 80, a new request
                    // searches for searchTime*1000 ms, so 30 gives 30000.
                    if (gpsConfiguration.isActive()
                        && (locationFix == null || locationFix.accuracy > gpsConfiguration.accuracy)
                        || gpsConfiguration.activityEnabled
                        && (activityInformation == null || activityInformation.status != ActivityInformation.Status.SUCCESS)
                    ) {
                        locationClient.addRequest(
                            locationClient.createRequest(
                                gpsConfiguration.searchTime * 1000L,
                                gpsConfiguration.accuracy,
                                gpsConfiguration.activityEnabled,
                                looper,
                                object :
                                    LocationRequest.LocationRequestCallback() {

                                    override fun onRequestFinished(
                                        request: LocationRequest,
                                        fix: LocationFix?,
                                        activity: ActivityInformation?
                                    ) {
                                        // The retry completes the KPI whatever its result, so at
                                        // most one extra request is made.
                                        completion.run()
                                    }
                                }
                            )
                        )
                    } else {
                        completion.run()
                    }
                }
            }

            // The first request passes null and 0 where the retry passes the search time and the
            // accuracy.
            val request = executor.createRequest(
                null,
                0,
                isActive,
                looper,
                callback
            )
            // Stored before the request is added, so publishKpiWithTimestamp can cancel it for SSM
            // KPIs.
            kpiSnapshots[kpi] = request
            executor.addRequest(request)
        }
    }


    /**
     * Forwards readiness to the step listener, if one has been given to startScenario.
     */
    fun onScenarioStepReady2() {
        LogUtils.logDebug(
            "APP-EQ-SCENARIO",
            "onScenarioStepReady()"
        )
        stepCallback?.onStepReady()

    }

    companion object {
        /**
         * Shared by all instances; startScenario uses it to move screen triggers out of the event
         * wait.
         */
        val SCREEN_EVENTS: ScreenEventList =
            ScreenEventList()

        init {
            SCREEN_EVENTS.add(EventType2.SCREEN_ON)
            SCREEN_EVENTS.add(EventType2.SCREEN_OFF)
        }
    }

    init {
        dataStore = SubscriptionResolver(context, filterEngine)
        eventFilter = ProbeListFactory()
        stepTracker = OffsetRangeFilter()
        preProcessor = ReasonMessages()
        dataProvider = GpsStatusUpdater(eventConfig)
        handler = Handler(looper)
        executor = kpiManager.kpiHelper.collector
        // Battery service looked up by name; the nullable cast keeps a missing service from
        // throwing.
        batteryManager = context.getSystemService("batterymanager") as BatteryManager?
        executionContext =
            NetworkSnapshotFactory.create(
                kpiManager,
                dependencies.managers["data_connectivity_manager"] as NetworkConnectivityModule?
            )
    }
}
