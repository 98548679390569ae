/*
 * Builds twelve indicator sets from telephony extractors and passes them, in a fixed order, to one
 * KpiIndicatorSet that is held in collector. Most categories pair a primary indicator with a
 * reflection-based fallback, and createExtractorList decides from the persisted version and SDK
 * level whether the fallback is used. The extractor lists sized by that decision also size the
 * per-extractor tracker lists. Each list is then wrapped with a validation rule, and sometimes
 * with trackers, the anonymous filter or an encryption helper, in a request or session object.
 */
package kpi.collector

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.reader.ReaderCollector
import app.reflect.ReflectionFactory
import app.reflect.ReflectionHelper
import app.session.*
import app.telephony6.*
import app.telephony7.TelephonyIndicatorBase
import app.telephony7.ValidatedIndicatorSet
import app.telephony8.*
import app.validation.*
import kpi.indicators.KpiIndicatorSet
import kpi.values.*
import privacy.anonymous.AnonymousFilter2

/**
 * Indicator collector with the KPI indicator set.
 * */
class IndicatorCollector(
    context: Context, persistedVersion: Int,
    kpiAnonymousFilter: AnonymousFilter2,
    reflectionFactory: ReflectionFactory
) {
    /**
     * Assigned exactly once, at the end of init, after every indicator set has been built; it is
     * the only member this class exposes.
     */
    val collector: KpiIndicatorSet

    init{
        // create reflection helper
        val telephonyReflectionHelper = reflectionFactory.create(TelephonyManager::class.java)

        // Created directly rather than through reflectionFactory, and used only by the voice, data
        // and SMS default-SIM fallbacks below, while the other fallbacks share
        // telephonyReflectionHelper.
        val nullReflectionHelper = ReflectionHelper<TelephonyManager>()

        // create the indicator instances (including fallbacks, depending on version and SDK)

        // IMS registrations
        val serviceIndicator = ImsExtractor(context)
        val serviceFallbackExtractor = SimStateExtractor(context, telephonyReflectionHelper)
        // Holds either one extractor or two, so any code that pairs data with this list must
        // follow its actual size rather than assume a fallback exists.
        val serviceIndicators = createExtractorList(persistedVersion, serviceIndicator, serviceFallbackExtractor)
        // create value trackers
        val serviceValueTrackers = arrayListOf<CellValueTracker>().apply {
            // One tracker per extractor keeps tracker indices aligned with serviceIndicators, so a
            // one-element extractor list gets exactly one tracker.
            for (i in serviceIndicators.indices)
                add(CellValueTracker())
        }

        // signal strength
        val signalIndicator = SignalExtractor(context)
        val signalFallbackExtractor = SimOperatorNumericExtractor(context, telephonyReflectionHelper)
        val signalIndicators = createExtractorList(persistedVersion, signalIndicator, signalFallbackExtractor)
        // create value trackers
        val signalValueTrackers = arrayListOf<SignalValueTracker>().apply {
            // Same sizing rule as the service trackers: with version 2 on SDK 27 there are two
            // extractors and so two SignalValueTrackers.
            for (i in signalIndicators.indices)
                add(SignalValueTracker())
        }
        // signalIndicators is shared by two request objects below, each getting its own parallel
        // tracker list of the same length.
        val signalMissingTrackers = arrayListOf<ServiceValueTracker>().apply {
            for (i in signalIndicators.indices)
                add(ServiceValueTracker())
        }

        // mobile network singleton
        val networkIndicator = NetworkExtractor(context)
        val networkValidationRule = ReaderCollector()
        val networkIndicatorSet =
            IntegerSourceRequestB(networkIndicator, networkValidationRule)

        // service available singleton
        val serviceAvailableIndicator = ServiceStateExtractor(context)
        val serviceAvailableValidationRule = IntNonNegativeRule()
        val serviceAvailableIndicatorSet =
            IntegerSourceRequestA(serviceAvailableIndicator, serviceAvailableValidationRule)

        // IMS registrations special
        val imsRegistrationsValidationRule = AnyValueRule()
        val imsRegistrationsIndicatorSet =
            ServiceListRequest(serviceIndicators, serviceValueTrackers, imsRegistrationsValidationRule, null)

        // IMSI check session
        val imsiIndicator = SubscriberIdIndicator(context)
        val imsiFallbackExtractor = SubscriberIdExtractor(context, telephonyReflectionHelper)
        // Uses the same version and SDK gating as the other extractor lists, so on SDK 28 or
        // higher the IMSI session sees only SubscriberIdIndicator.
        val imsiIndicators = createExtractorList(persistedVersion, imsiIndicator, imsiFallbackExtractor)
        val imsiDb = DbEncryptionHelper()
        val imsiIndicatorSet = ImsiCheckSession(imsiIndicators, imsiDb, kpiAnonymousFilter)

        // MCC/MNC special
        val cellAreaIndicator = CellInfoExtractor(context)
        val cellAreaFallbackExtractor = SimOperatorNameExtractor(context, telephonyReflectionHelper)
        val cellAreaIndicators = createExtractorList(persistedVersion, cellAreaIndicator, cellAreaFallbackExtractor)
        val cellAreaRule = StringPassRule()
        val cellAreaIndicatorSet = ValidatedIndicatorSet(cellAreaIndicators, cellAreaRule)

        // signal strength
        val signalFloatRule = FloatPassRule()
        // Both signal requests receive the same extractor list instance but different rules and
        // tracker lists.
        val signalStrengthIndicatorSet = StringListRequestA(signalIndicators, signalValueTrackers, signalFloatRule, null)
        val signalBoolRule = BooleanPassRule()
        val signalMissingIndicatorSet = StringListRequestB(signalIndicators, signalMissingTrackers, signalBoolRule, null)

        // MSISDN check session
        val msisdnIndicator = Line1NumberIndicator(context)
        val msisdnFallbackExtractor = Line1NumberExtractor(context, telephonyReflectionHelper)
        val msisdnIndicators = createExtractorList(persistedVersion, msisdnIndicator, msisdnFallbackExtractor)
        val msisdnRule = NonLetterRule()
        val msisdnIndicatorSet = MsisdnCheckSession(msisdnIndicators, msisdnRule, kpiAnonymousFilter)

        // voice default SIM
        val voiceDefaultPreferred = VoiceSubscriptionIndicator(context)
        val voiceDefaultFallback = DefaultVoiceSubscriptionExtractor(context, nullReflectionHelper)
        // Unlike the gated categories, the default-SIM lists always contain both extractors,
        // whatever the persisted version or SDK level.
        val voiceDefaultIndicators = arrayListOf<TelephonyIndicatorBase<Int>>(voiceDefaultPreferred, voiceDefaultFallback)
        val voiceDefaultRule = NumericPassRule()
        val voiceDefaultIndicatorSet = IntegerListRequestC(voiceDefaultIndicators, voiceDefaultRule)

        // data default SIM
        val dataDefaultPreferred = DataSubscriptionIndicator(context)
        val dataDefaultFallback = DefaultDataSubscriptionExtractor(context, nullReflectionHelper)
        val dataDefaultIndicators = arrayListOf<TelephonyIndicatorBase<Int>>(dataDefaultPreferred, dataDefaultFallback)
        val dataDefaultRule = NumberPassRule()
        val dataDefaultIndicatorSet = IntegerListRequestA(dataDefaultIndicators, dataDefaultRule)

        // SMS default SIM
        val smsDefaultPreferred = SmsSubscriptionIndicator(context)
        val smsDefaultFallback = DefaultSmsSubscriptionExtractor(context, nullReflectionHelper)
        val smsDefaultIndicators = arrayListOf<TelephonyIndicatorBase<Int>>(smsDefaultPreferred, smsDefaultFallback)
        val smsDefaultRule = IntegerPassRule()
        val smsDefaultIndicatorSet = IntegerListRequestB(smsDefaultIndicators, smsDefaultRule)

        // SIM states
        val simPrimaryIndicator = if(Build.VERSION.SDK_INT>=30)
            // SDK 30 and above selects the modern SIM state indicator, and lower levels select the
            // legacy one; the check is independent of the persisted version.
            ModernSimStateIndicator(context)
        else
            LegacySimStateIndicator(context)
        // Always appended as the second SIM state source, with no version gating.
        val simPhoneCountIndicator = PhoneCountExtractor(context, telephonyReflectionHelper)
        val simStateIndicators = arrayListOf<TelephonyIndicatorBase<Int>>(simPrimaryIndicator, simPhoneCountIndicator)
        val simStateRule = NonNegativeIntRule()
        val simStateIndicatorSet = IntegerListRequestD(simStateIndicators, simStateRule)

        // create collector
        collector = KpiIndicatorSet(networkIndicatorSet, serviceAvailableIndicatorSet, imsRegistrationsIndicatorSet,
            imsiIndicatorSet, cellAreaIndicatorSet, signalStrengthIndicatorSet, signalMissingIndicatorSet,
            msisdnIndicatorSet, voiceDefaultIndicatorSet, dataDefaultIndicatorSet, smsDefaultIndicatorSet,
            simStateIndicatorSet)
    }

    companion object{
        /**
         *  Depending on the persisted indicator version and the API level, creates a list of telephony manager extractors.
         *
         * @param[persistedIndicatorVersion] The persisted indicator version
         * @param[primaryExtractor] The primary extractor
         * @param[fallbackExtractor] The fallback extractor
         * @return The list of extractors
         */
        @JvmStatic
        fun <O : Any> createExtractorList(persistedIndicatorVersion: Int, primaryExtractor: TelephonyIndicatorBase<O>, fallbackExtractor: TelephonyManagerExtractor<O>?): List<TelephonyIndicatorBase<O>>{
            // Example: version 1 on SDK 26 gives only the primary, version 5 on SDK 28 gives only
            // the primary, and version 2 on SDK 27 gives primary then fallback.
            if(persistedIndicatorVersion <=1 || Build.VERSION.SDK_INT >= 28)
                return listOf(primaryExtractor)
            val result = ArrayList<TelephonyIndicatorBase<O>>()
            result.add(primaryExtractor)
            // A null fallback leaves a one-element list, the same contents as the early return but
            // as a mutable ArrayList.
            if(fallbackExtractor!=null)
                result.add(fallbackExtractor)
            return result
        }
    }
}
