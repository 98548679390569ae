/*
 * Assembles the telephony reader ProcessorChain held in pipeline. Each stage pairs a direct reader
 * with a reflection-based fallback. Most reader lists go through buildChain, which drops the
 * fallback from API 28 on; the voice, data and phone-count lists keep both readers on every level.
 * Each stage combines its reader list with per-reader extractors or null and a matcher or filter;
 * the IMSI and MSISDN stages also receive the anonymisation registry. The TelephonyManager
 * fallbacks share one ReflectionInvoker and the subscription-id fallbacks another.
 */
package app.kpi2;

import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import privacy.anonymous.AnonymousFilter2;

/**
 * Builds the ProcessorChain of telephony readers.
 *
 * Below API 28 each direct reader is followed by a reflection-based
 * fallback; from API 28 on only the direct reader is used.
 */
public final class TelephonyReaderChainFactory {

    public final ProcessorChain pipeline;

    public TelephonyReaderChainFactory(AnonymousFilter2 registry) {
        // The cache is created here, so this factory gets its own TelephonyManager invoker, reused
        // by every TelephonyManager fallback below.
        ServiceCache holder = new ServiceCache();
        ReflectionInvoker tmInvoker;

        synchronized (holder) {
            tmInvoker = (ReflectionInvoker) holder.entries.get(TelephonyManager.class);
            if (tmInvoker == null) {
                tmInvoker = new ReflectionInvoker();
                holder.entries.put(TelephonyManager.class, tmInvoker);
            }
        }
        // Separate invoker shared by the voice, data and SMS subscription-id fallbacks.
        ReflectionInvoker subScriptorReflector = new ReflectionInvoker();

        // --- SIM state chain ---
        SimStateReader directSimReader = new SimStateReader();
        TelephonySimStateHandler simStateFallback = new TelephonySimStateHandler(tmInvoker);
        List simStateChain = buildChain(directSimReader, simStateFallback);

        // One mapper per reader keeps extractors aligned index by index with readers: two below
        // API 28, one from 28.
        ArrayList simStateExtractors = new ArrayList();
        for (int i = 0; i < simStateChain.size(); i++) {
            simStateExtractors.add(new SimStateMapper());
        }

        KpiChainImpl simReadinessChain = new KpiChainImpl(
                simStateChain, simStateExtractors, new ObjectMatcher(), null);

        // --- Subscriber ID chain ---
        SubscriberIdProvider directImsiReader = new SubscriberIdProvider();
        SubscriberIdReader imsiReflectionFallback = new SubscriberIdReader(tmInvoker);
        List imsiChain = buildChain(directImsiReader, imsiReflectionFallback);

        // The IMSI stage has no extractors, and the registry is passed in.
        ImsiFilter eplmnFilter = new ImsiFilter(imsiChain, null, new ImeiValidator(), registry);

        // --- SIM operator chain ---
        SimOperatorProvider directSimOpReader = new SimOperatorProvider();
        SimOperatorNumericReader simOpReflectionFallback = new SimOperatorNumericReader(tmInvoker);
        List mccMncChain = buildChain(directSimOpReader, simOpReflectionFallback);

        // Two extractor lists sized to the same reader list, one per stage that shares it.
        ArrayList mccStrippers = new ArrayList();
        ArrayList mncExtractors = new ArrayList();
        for (int i = 0; i < mccMncChain.size(); i++) {
            mccStrippers.add(new PrefixStripper());
            mncExtractors.add(new PrefixExtractor());
        }

        // --- Network operator chain ---
        NetworkOperatorReader networkOperatorReader = new NetworkOperatorReader();
        SimOperatorNameReader simOpNameFallback = new SimOperatorNameReader(tmInvoker);
        List networkOpChain = buildChain(networkOperatorReader, simOpNameFallback);

        // Network operator stage with no extractors, using a loose matcher.
        ExtractorChain roamingCheckChain = new ExtractorChain(
                networkOpChain, null, new LooseMatcher(), null);

        // The home-network stage and simOpChain share the same mccMnc reader list but differ in
        // extractors and matcher.
        ExtractorChainImpl hplmnChain = new ExtractorChainImpl(
                mccMncChain, mncExtractors, new app.mnc.MncMatcher(), null);

        ReportListTask simOpChain = new ReportListTask(
                mccMncChain, mccStrippers, new ShortKeyFilter(), null);

        // --- MSISDN chain ---
        MsisdnReader directMsisdnReader = new MsisdnReader();
        Line1NumberReader line1NumberReflectionFallback = new Line1NumberReader(tmInvoker);
        List msisdnChain = buildChain(directMsisdnReader, line1NumberReflectionFallback);

        MsisdnAccessCheck msisdnAccessCheck = new MsisdnAccessCheck(
                msisdnChain, null, new LetterFilter(), registry);

        // --- Voice Sub-ID chain ---
        DefaultVoiceSubscriptionIdGetter directVoiceIdReader = new DefaultVoiceSubscriptionIdGetter();
        VoiceSubscriptionIdFetcher voiceReflectionFallback = new VoiceSubscriptionIdFetcher(subScriptorReflector);
        // Built directly rather than through buildChain, so the fallback stays on every API level;
        // the data and phone-count lists do the same.
        ArrayList voiceEnum = new ArrayList();
        voiceEnum.add(directVoiceIdReader);
        voiceEnum.add(voiceReflectionFallback);
        ExtractorChainImpl voiceCheckChain = new ExtractorChainImpl(voiceEnum, null, new AlwaysMatchFilter(), null);

        // --- Data Sub-ID chain ---
        DefaultDataSubscriptionFetcher directDataIdReader = new DefaultDataSubscriptionFetcher();
        SubscriptionIdProvider dataReflectionFallback = new SubscriptionIdProvider(subScriptorReflector);
        ArrayList dataEnum = new ArrayList();
        dataEnum.add(directDataIdReader);
        dataEnum.add(dataReflectionFallback);
        ExtractorChainImpl dataCheckChain = new ExtractorChainImpl(dataEnum, null, new IntegerMatcher(), null);

        // --- SMS Sub-ID chain ---
        DefaultSmsSubscriptionFetcher directSmsIdReader = new DefaultSmsSubscriptionFetcher();
        SmsSubscriptionIdFetcher smsReflectionFallback = new SmsSubscriptionIdFetcher(subScriptorReflector);
        ArrayList smsEnum = new ArrayList();
        smsEnum.add(directSmsIdReader);
        smsEnum.add(smsReflectionFallback);

        // --- Phone count chain ---
        List phoneCountExtractors = new ArrayList();
        PhoneCountFunction directPhoneCountReader = new PhoneCountFunction();
        PhoneCountProvider reflectionFallback = new PhoneCountProvider(tmInvoker);
        ArrayList phoneCountEnum = new ArrayList();
        phoneCountEnum.add(directPhoneCountReader);
        phoneCountEnum.add(reflectionFallback);
        ExtractorChainImpl phoneCountChain = new ExtractorChainImpl(
                phoneCountEnum, null, new app.matcher.PhoneCountMatcher(), null);

        // --- Compose final pipeline ---
        pipeline = new ProcessorChain(
                simReadinessChain, eplmnFilter, roamingCheckChain, hplmnChain,
                simOpChain, msisdnAccessCheck, voiceCheckChain,
                dataCheckChain, phoneCountChain);
    }

    /**
     * Builds the reader list according to platform.
     * On Build API < 28: direct reader + reflection fallback.
     * On Build API >= 28: direct reader only.
     */
    public static List buildChain(TelephonyManagers directProbe,
                                  ReflectiveMethodBase reflectionFallback) {
        // Example: SDK 27 gives a two-element list with the fallback; SDK 28 gives an immutable
        // single-element list.
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList probes = new ArrayList();
            probes.add(directProbe);
            probes.add(reflectionFallback);
            return probes;
        }
        return Collections.singletonList(directProbe);
    }
}
