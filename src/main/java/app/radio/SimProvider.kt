/*
 * Tracks the device's active SIM subscriptions and reports them to registered SimListener
 * callbacks. At construction it builds a TelephonyDataSource from extractor lists paired with
 * validation rules, resolves a default slot through it, and gives that slot to an
 * IndicatorCollector that turns each telephony source into a SimInfo. queryActiveSims builds one
 * source per active subscription, or one default-card source when there is no SubscriptionManager,
 * and converts each one, but only when READ_PHONE_STATE is granted. start takes an initial
 * snapshot and registers a subscription-change listener, and stop unregisters it and clears the
 * snapshot. A callback added or removed while running receives the snapshot as added or removed
 * SIMs.
 */
package app.radio

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import alerting.log.LogUtils
import app.reader.ReaderCollector
import app.monitor.MonitorBase
import app.reflect.ReflectionFactory
import app.reflect.ReflectionHelper
import app.functional.Extractor
import app.session.IntegerListRequestA
import app.session.IntegerListRequestB
import app.session.IntegerListRequestC
import app.session.IntegerListRequestD
import app.session.IntegerSourceRequestA
import app.session.IntegerSourceRequestB
import app.session.ImsiCheckSession
import app.session.MsisdnCheckSession
import app.session.ServiceListRequest
import app.session.StringListRequestA
import app.session.StringListRequestB
import app.telephony.TelephonyDataSource
import app.telephony.TelephonySource
import app.telephony6.CellInfoExtractor
import app.telephony6.DataSubscriptionIndicator
import app.telephony6.ImsExtractor
import app.telephony6.LegacySimStateIndicator
import app.telephony6.Line1NumberIndicator
import app.telephony6.ModernSimStateIndicator
import app.telephony6.NetworkExtractor
import app.telephony6.ServiceStateExtractor
import app.telephony6.SignalExtractor
import app.telephony6.SmsSubscriptionIndicator
import app.telephony6.SubscriberIdIndicator
import app.telephony6.VoiceSubscriptionIndicator
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.ValidatedIndicatorSet
import app.telephony8.DefaultDataSubscriptionExtractor
import app.telephony8.DefaultSmsSubscriptionExtractor
import app.telephony8.DefaultVoiceSubscriptionExtractor
import app.telephony8.Line1NumberExtractor
import app.telephony8.PhoneCountExtractor
import app.telephony8.SimOperatorNameExtractor
import app.telephony8.SimOperatorNumericExtractor
import app.telephony8.SimStateExtractor
import app.telephony8.SubscriberIdExtractor
import app.validation.AnyValueRule
import app.validation.BooleanPassRule
import app.validation.DbEncryptionHelper
import app.validation.FloatPassRule
import app.validation.IntNonNegativeRule
import app.validation.IntegerPassRule
import app.validation.NonLetterRule
import app.validation.NonNegativeIntRule
import app.validation.NumberPassRule
import app.validation.NumericPassRule
import app.validation.StringPassRule
import kpi.collector.IndicatorCollector
import kpi.indicators.KpiIndicatorSet
import kpi.values.CellValueTracker
import kpi.values.ServiceValueTracker
import kpi.values.SignalValueTracker
import privacy.anonymous.AnonymousFilter2

/**
 * Property initializers run in declaration order, so defaultSlot must come after simCollector and
 * before converter, which reads it.
 */
class SimProvider constructor(
    context: Context,
    kpiAnonymousFilter: AnonymousFilter2,
) : MonitorBase<SimListener>(context = context) {

    /**
     * The safe cast yields null when the service is missing or of another type, so every user of
     * this field must handle null.
     */
    val telephonyManager: TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    val subscriptionManager: SubscriptionManager? =
        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager

    /**
     * Replaced wholesale in start and emptied in stop; callbacks only ever receive copies made
     * with toList, so later changes here don't alter lists already handed out.
     */
    var subscriptions = mutableListOf<SimInfo>()

    /**
     * Built once on first access, which happens during construction because defaultSlot reads it.
     */
    val simCollector by lazy {

        // The reflection created from the factory feeds the extractors that take a
        // telephonyReflection, while defaultReflection feeds only the default voice, data and SMS
        // subscription extractors.
        val reflectionFactory = ReflectionFactory()
        val telephonyReflection = reflectionFactory.create(TelephonyManager::class.java)
        val defaultReflection = ReflectionHelper<TelephonyManager>()

        // One service state slot per extractor
        val serviceStateExtractors = IndicatorCollector.createExtractorList(
            Integer.MAX_VALUE,
            ImsExtractor(context),
            SimStateExtractor(context, telephonyReflection),
        )
        // The slot count follows the extractor list's size, so an extractor added above gets its
        // own tracker without further edits.
        val serviceStateSlots = ArrayList<CellValueTracker>()
        for (index in 0 until serviceStateExtractors.size) {
            serviceStateSlots.add(CellValueTracker())
        }

        // One cell slot and one signal slot per extractor
        val simExtractors = IndicatorCollector.createExtractorList(
            Integer.MAX_VALUE,
            SignalExtractor(context),
            SimOperatorNumericExtractor(context, telephonyReflection),
        )
        // simExtractors is shared by simIdSession and simNameSession, and each of those gets its
        // own tracker list, both sized to that shared list.
        val cellSlots = ArrayList<SignalValueTracker>()
        val signalSlots = ArrayList<ServiceValueTracker>()
        for (index in 0 until simExtractors.size) {
            cellSlots.add(SignalValueTracker())
            signalSlots.add(ServiceValueTracker())
        }

        val imsiRequest = IntegerSourceRequestB(
            NetworkExtractor(context),
            ReaderCollector(),
        )
        val mccRequest = IntegerSourceRequestA(
            ServiceStateExtractor(context),
            IntNonNegativeRule(),
        )
        // Takes the serviceStateExtractors list together with the serviceStateSlots list sized to
        // match it.
        val serviceStateRequest = ServiceListRequest(
            serviceStateExtractors,
            serviceStateSlots,
            AnyValueRule(),
            null,
        )
        // Each list below holds two sources for one value, an indicator built from the context and
        // an extractor built from a reflection helper.
        val appSimIdSession = ImsiCheckSession(
            IndicatorCollector.createExtractorList(
                Integer.MAX_VALUE,
                SubscriberIdIndicator(context),
                SubscriberIdExtractor(context, telephonyReflection),
            ),
            DbEncryptionHelper(),
            kpiAnonymousFilter,
        )
        // Generic types are erased, so this cast is not checked at runtime; an element of another
        // type would only surface where a value is read.
        @Suppress("UNCHECKED_CAST")
        val simCardNameRequest = ValidatedIndicatorSet<TelephonySource, String, String>(
            IndicatorCollector.createExtractorList(
                Integer.MAX_VALUE,
                CellInfoExtractor(context),
                SimOperatorNameExtractor(context, telephonyReflection),
            ) as List<Extractor<TelephonySource, String>>,
            StringPassRule(),
        )
        // Uses cellSlots with a FloatPassRule, while simNameSession below uses the same extractors
        // with signalSlots and a BooleanPassRule.
        val simIdSession = StringListRequestA(
            simExtractors,
            cellSlots,
            FloatPassRule(),
            null,
        )
        val simNameSession = StringListRequestB(
            simExtractors,
            signalSlots,
            BooleanPassRule(),
            null,
        )
        // The phone number pair goes through a NonLetterRule and is given the same
        // kpiAnonymousFilter as the ImsiCheckSession above.
        val appMsisdnSession = MsisdnCheckSession(
            IndicatorCollector.createExtractorList(
                Integer.MAX_VALUE,
                Line1NumberIndicator(context),
                Line1NumberExtractor(context, telephonyReflection),
            ),
            NonLetterRule(),
            kpiAnonymousFilter,
        )
        // These three sessions each pair a context indicator with a DefaultXSubscriptionExtractor
        // that takes defaultReflection instead of telephonyReflection.
        val roamingSession = IntegerListRequestC(
            arrayListOf(
                VoiceSubscriptionIndicator(context),
                DefaultVoiceSubscriptionExtractor(context, defaultReflection),
            ),
            NumericPassRule(),
        )
        val simIndexSession = IntegerListRequestA(
            arrayListOf(
                DataSubscriptionIndicator(context),
                DefaultDataSubscriptionExtractor(context, defaultReflection),
            ),
            NumberPassRule(),
        )
        val phoneTypeRequest = IntegerListRequestB(
            arrayListOf(
                SmsSubscriptionIndicator(context),
                DefaultSmsSubscriptionExtractor(context, defaultReflection),
            ),
            IntegerPassRule(),
        )
        // API level 30 or above selects ModernSimStateIndicator; on API 29, for example,
        // LegacySimStateIndicator is used instead.
        val signalExtractor: TelephonyIndicatorBase<Int> = if (Build.VERSION.SDK_INT >= 30) {
            ModernSimStateIndicator(context)
        } else {
            LegacySimStateIndicator(context)
        }
        val simCountRequest = IntegerListRequestD(
            arrayListOf(
                signalExtractor,
                PhoneCountExtractor(context, telephonyReflection),
            ),
            NonNegativeIntRule(),
        )

        // The property names of KpiIndicatorSet are what the data source reads, so the local
        // variable names above have no effect on where each request is used.
        TelephonyDataSource(
            context = context,
            config = KpiIndicatorSet(
                network = imsiRequest,
                serviceState = mccRequest,
                simState = serviceStateRequest,
                imsi = appSimIdSession,
                operatorName = simCardNameRequest,
                mcc = simIdSession,
                mnc = simNameSession,
                msisdn = appMsisdnSession,
                defaultVoice = roamingSession,
                defaultData = simIndexSession,
                defaultSms = phoneTypeRequest,
                modemCount = simCountRequest,
            )
        )
    }

    /**
     * Runs once in the constructor, so the slot is fixed for the lifetime of this provider and is
     * not recomputed when SIMs change.
     */
    val defaultSlot: Int = run {

        // Resolve default slot from the default sim card, 0 when unavailable
        val defaultSlotRequest = simCollector.config.defaultSlotRequest
        var slot = 0
        if (defaultSlotRequest != null) {
            val systemTelephonyManager =
                simCollector.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // The source is built with slot 0 because the default slot is the value being resolved
            // here, and a null extraction keeps slot at 0.
            val value = defaultSlotRequest.extract(
                simCollector.createSource(systemTelephonyManager, null, 0)
            ) as Int?
            if (value != null) {
                slot = value
            }
        }
        slot
    }

    /**
     * Receives defaultSlot as persistedVersion; its collector is what converts each telephony
     * source into a SimInfo in queryActiveSims.
     */
    val converter = IndicatorCollector(
        context = context,
        persistedVersion = defaultSlot,
        kpiAnonymousFilter = kpiAnonymousFilter,
        reflectionFactory =  ReflectionFactory()
    )

    /**
     * Receives this instance while it is still being constructed; it is only registered with the
     * subscription manager later, in start.
     */
    val subscriptionsListener = SubscriptionChangeListener(
        owner = this,
        subscriptionManager = subscriptionManager,
    )

    /**
     * Synchronized on this instance; a new callback gets the current snapshot as all added, with
     * an empty previous list, but only while the monitor is running and the callback is
     * registered.
     */
    @Synchronized
    override fun addCallback(callback: SimListener): Boolean {

        // Append callback
        val added = super.addCallback(callback = callback)

        // Report current subscriptions
        if (callback in callbacks && running) {

            // Report current subscriptions
            callback.onSimsChanged(
                emptyList(),
                subscriptions.toList(),
            )
        }

        // Return state
        return added
    }

    /**
     * Collect current active sim informations
     * @return [SimInfo] list
     */
    fun queryActiveSims(
        subscriptionManager: SubscriptionManager?,
    ): ArrayList<SimInfo> {

        // Result
        val result = ArrayList<SimInfo>()

        // Check permission
        if (ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            // Extract
            val collector = converter
            // Local copies read each property once, so the loop below works with one consistent
            // set of values.
            val defaultSlot = defaultSlot
            val telephonyManager = telephonyManager
            val simCollector = simCollector
            // With a manager, a null active subscription list adds nothing and returns an empty
            // result; any createSource result that is null is skipped as well.
            if (subscriptionManager != null) {

                // Iterate sim
                subscriptionManager.activeSubscriptionInfoList?.forEach { subscription ->

                    // Infer data source
                    simCollector.createSource(
                        telephonyManager = telephonyManager,
                        subscriptionInfo = subscription,
                        defaultSlot = defaultSlot,
                    )?.let { source ->

                        // Apply and add session
                        result.add(collector.collector.create(source))
                    }
                }
            } else {

                // Infer data source
                simCollector.createSource(
                    telephonyManager = telephonyManager,
                    subscriptionInfo = null, // From default sim card
                    defaultSlot = defaultSlot,
                )?.let { source ->

                    // Apply and add session
                    result.add(collector.collector.create(source))
                }
            }
        } else {

            // Notify
            LogUtils.logVerbose(TAG, "Could not retrieve current sim informations : READ_PHONE_STATE permission not granted")
            // Returns early with an empty list, so the success log below is only written when the
            // permission check passed.
            return result
        }

        // Notify update
        LogUtils.logVerbose(TAG, "Did retrieve current sim informations ($result)")

        // Return result
        return result
    }

    /**
     * The callback is told every current SIM was removed, with an empty new list, before it is
     * unregistered, so the report only happens while it is still registered.
     */
    @Synchronized
    override fun removeCallback(callback: SimListener): Boolean {

        // Report current subscriptions
        if (callback in callbacks && running) {

            // Report current subscriptions
            callback.onSimsChanged(
                subscriptions.toList(),
                emptyList(),
            )
        }

        // Remove callback
        return super.removeCallback(callback = callback)
    }

    /**
     * Runs a fresh query each time rather than reading the stored snapshot, so a missing
     * permission or no match gives null.
     */
    @SuppressLint("HardwareIds")
    fun findSim(
        subscriptionId: Int?,
    ): SimInfo? {

        // Find a sim matching id
        val subscriptionManager = subscriptionManager
        // A given id matches on subscriptionId; for example, id 2 returns the first SIM whose
        // subscriptionId is 2.
        return if(subscriptionId != null) {
            queryActiveSims(subscriptionManager = subscriptionManager)
                .toList().find { sim ->
                    sim.subscriptionId == subscriptionId
                }
        } else {
            // A null id falls back to the first SIM flagged as default.
            queryActiveSims(subscriptionManager = subscriptionManager)
                .toList().find { sim ->
                    sim.isDefault
                }
        }
    }

    /**
     * Reading the subscription and telephony data in queryActiveSims is gated on this permission.
     */
    override fun requiredPermissions(): List<String> {
        return listOf(permission.READ_PHONE_STATE)
    }

    override fun start() {

        val subscriptionManager = subscriptionManager
        // Without a subscription manager, start neither takes a snapshot nor listens for changes.
        if (subscriptionManager != null) {

            // Initial subscriptions
            subscriptions = queryActiveSims(subscriptionManager = subscriptionManager).toMutableList()

            // Start listening
            val executor = executor
            val subscriptionsListener = subscriptionsListener
            // API level 30 and above registers with the inherited executor; older levels use the
            // overload without an executor.
            if (Build.VERSION.SDK_INT >= 30) {
                subscriptionManager.addOnSubscriptionsChangedListener(executor, subscriptionsListener)
            } else {
                subscriptionManager.addOnSubscriptionsChangedListener(subscriptionsListener)
            }
        }
    }

    /**
     * subscriptions is cleared even when there is no manager, so a later addCallback reports an
     * empty snapshot until start runs again.
     */
    override fun stop() {

        // End listening
        val subscriptionManager = subscriptionManager
        // Removes the same listener instance that start registered, since subscriptionsListener is
        // created once per provider.
        if (subscriptionManager != null) {
            subscriptionManager.removeOnSubscriptionsChangedListener(
                subscriptionsListener,
            )
        }

        // Release
        subscriptions.clear()
    }
}
