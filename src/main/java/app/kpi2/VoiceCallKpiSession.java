/*
 * Measures one voice call as a voice KPI. The constructor takes a start radio snapshot for every
 * active SIM slot, listens for data activity, registers the session for radio bearer, Wi-Fi and
 * call state events, and may start a ping task and a one-second audio log timer. While the call
 * runs, dispatchEvent stores each event in voiceSlmTracker and feeds bearer changes to the shared
 * network part. stopCall halts the pinger and timer and fills in missing hang-up and off-hook
 * times, and refreshRadioInfoEnds takes end snapshots and stops the listener and event callback.
 * finalizeSession then reads those fields, the call log and the collected radio events to set the
 * timing values and an end status chosen by applyVoiceRules.
 */
package app.kpi2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import alerting.log.LogUtils;
import alerting.util.AggregateBearerChangedEvent;
import alerting.util.RadioBearerChangedEvent;
import alerting.util.SignalLevelChangedEvent;
import app.layout.insets.IntStringAppendHelper;
import app.sim.SimIdentifier;
import app.telephony.callstate.CallStateNames;
import app.test.KpiMode;
import app.util7.PhoneNumberComparator;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.enums.EQMultiRabStatus;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import event.model.EventType2;
import network.Generation;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;
import util.StringUtils;
import validation.range.NonNegativeValidator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


/**
 * Registers itself with kpiProviderHost as a KpiListener in the constructor and unregisters in
 * stopCollectingHandOvers, so dispatchEvent is only called between those two points. The timing
 * fields below are compared with, and filled from, System.currentTimeMillis values, and
 * finalizeSession treats any value of 0 or less as not recorded.
 */
public final class VoiceCallKpiSession implements KpiListener {

    public final Context context;
    public final TaskScheduler taskScheduler;
    public final VolteStatusResolver volteStatusResolver;
    public final EQVoiceKpi voiceKpi;
    public final NonNegativeValidator nonNegativeValidator;
    public final VoiceSlmTracker voiceSlmTracker;
    public final CallInfoCollector callInfoCollector;
    public final RadioEventFactory radioEventFactory;
    public final TelephonyManager telephonyManager;
    public final KpiProviderHost kpiProviderHost;
    public final SubscriptionResolver subscriptionResolver;

    /**
     * Matched against call log numbers with PhoneNumberComparator in finalizeSession for
     * direction, duration and subscription. When it is null, each of those lookups finds nothing
     * and equals returns false for every String.
     */
    public String phoneNumber;
    public boolean finished;
    /**
     * Passed to analyseCall and read by the fast-return search; when true, both accept radio
     * events of any technology instead of only the ones the generation check selects.
     */
    public boolean forced;
    public boolean logEnabled;
    public boolean volteDetected;
    /**
     * Set by the constructor, and replaced from the call log in finalizeSession when the voice
     * part's direction is UNKNOWN. It selects which timing values finalizeSession computes and
     * which fallback end id applyVoiceRules returns.
     */
    public EQDirection direction;
    /**
     * Holds an OptionalValue whose value is an Integer subscription id or null. Only
     * finalizeSession assigns it, so getCurrentSimInfo needs finalizeSession to have run first,
     * because it reads this field's value directly.
     */
    public OptionalValue subscriptionInfo;

    public int count;
    public long startTime;
    /**
     * For outgoing calls offHookTime starts the session and hangUpTime ends it; stopCall fills
     * either one with the current time when it is still 0. For incoming calls offHookTime is the
     * answer point measured against alertingTime.
     */
    public long offHookTime;
    public long hangUpTime;
    /**
     * Read only on the incoming branch of finalizeSession; while it stays 0, the incoming
     * connected and session times are null.
     */
    public long alertingTime;
    /**
     * Used only for outgoing durations and the analyseCall cut-off. When it is 0 or less,
     * finalizeSession tries to derive it from the call log duration.
     */
    public long pickUpTime;
    public long dialingTime;
    public long establishingTime;
    public int lastState;

    public final MessageQueue2 messageQueue;
    public final CallLogReader callLogReader;
    public final CubeState cubeState;
    public final AnonymousFilter2 filter;
    /**
     * Both arrays are keyed by SIM slot index. Starts are filled in the constructor and ends in
     * refreshRadioInfoEnds, each from the active subscription list at that moment, so a slot that
     * is only active at one of the two points has a null entry at the other.
     */
    public final SparseArray radioInfoStarts;
    public final SparseArray radioInfoEnds;
    /**
     * Runs AudioTelephonyLogTask every 1000 ms from construction. stopCall cancels it and sets the
     * field to null.
     */
    public Timer timer;
    /**
     * Read only by the rule whose channel sortKey is 5: containing 1 or 2 in alertCodes, or 1, 2
     * or 3 in callCodes, keeps that rule from reporting status 2.
     */
    public final ArrayList alertCodes = new ArrayList<>();
    public final ArrayList callCodes = new ArrayList<>();
    public long pingTimeout;
    /**
     * Registered in the constructor for data activity, data connection state and service state,
     * and removed in stopCollectingHandOvers. Only data activity changes the KPI.
     */
    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public final void onDataActivity(int dataActivity) {
            EQVoiceKpi voiceKpiToFeed = VoiceCallKpiSession.this.voiceKpi;
            LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "onDataActivity (" + dataActivity + ")");
            // 1, 2 and 3 are TelephonyManager's inbound, outbound and both-ways data activity
            // values; any other value, such as 0, leaves the multi-RAB status unchanged.
            if (dataActivity == 3 || dataActivity == 1 || dataActivity == 2) {
                try {
                    // Traffic while mobile data is on marks DATA_DETECTED. If data is off, or the
                    // settings check throws, the status becomes DATA_DISABLED_BY_USER. A later
                    // event can overwrite an earlier status in either direction.
                    if (ConnectivityUtils.isMobileDataEnabled(VoiceCallKpiSession.this.context.getApplicationContext())) {
                        voiceKpiToFeed.getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DETECTED);
                    } else {
                        voiceKpiToFeed.getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
                    }
                } catch (Exception e) {
                    LogUtils.logWarning("ACME-EQ-VOICE-SLM", "can't detect Data on android settings");
                    voiceKpiToFeed.getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
                }
            }

        }

        @Override
        public final void onDataConnectionStateChanged(int status, int netType) {
        }
    };
    /**
     * Created in the constructor only when the store is verbose and channelsByType holds channel
     * type 2; otherwise it stays null. analyseCall and rule 2 both check for null before using it.
     */
    public VoicePinger voicePinger;

    /**
     * True only when both technologies are known and differ. Example: UNKNOWN against LTE gives
     * false, so a missing technology is never counted as a change.
     */
    public static boolean isTechnologyChanged(EQRadioKpiPart radioKpiPart, EQRadioKpiPart radioKpiPart2) {
        return !radioKpiPart.getTechnology().equals(EQNetworkType.UNKNOWN) && !radioKpiPart2.getTechnology().equals(EQNetworkType.UNKNOWN) && !radioKpiPart.getTechnology().equals(radioKpiPart2.getTechnology());
    }

    /**
     * Walks the radio events for the call's slot in list order and does three things. It stores
     * the last event that differs from the start radio and came before pickUpTime as the radio
     * when the call was taken, picks a first radio after hang-up from the extra-time window, and
     * writes both plus a ping summary into terminaisonLog. The return value is the last event in
     * list order that passes the generation check, leaving out events kept in the window;
     * finalizeSession uses it as the new end radio when it is not null.
     */
    public final EQRadioKpiPart analyseCall(EQRadioKpiPart radioKpiPart, EQRadioKpiPart radioKpiPart2, EQRadioEventKpiPart radioEventKpiPart, boolean forced, long hangUpTimestamp, CubeState cubeState, EQVoiceKpi kpiPartToFeed) {
        EQRadioKpiPart farther4GKpiPart = null;
        EQRadioKpiPart candidateKpiPart = null;

        EQRadioKpiPart eqRadioKpiPart;
        LogUtils.logInfo("ACME-EQ-VOICE-SLM", "analyseCall(), radio info begin = " + radioKpiPart + "; radio info end = " + radioKpiPart2 + " ; + Pick up time = " + this.pickUpTime + " ; Hang up time = " + this.hangUpTime);

        // A fresh buffer per call, so finalizeSession only ever writes the text from the latest
        // analysis.
        this.terminaisonLog = new StringBuffer();
        ArrayList<EQRadioKpiPart> extraRadioInfoList = new ArrayList<>();

        ArrayList<EQRadioKpiPart> radioEventList = radioEventKpiPart.getRadioEventList();
        for (EQRadioKpiPart eqRadioKpiPart2 : radioEventList) {
            LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Radio event: " + eqRadioKpiPart2.getTimestamp() + ";" + eqRadioKpiPart2);
            // Any one of cell id, LAC, known technology, net state or data state differing from
            // the start radio makes the event a candidate, but only if it is earlier than
            // pickUpTime. Later candidates overwrite earlier ones. With pickUpTime still 0, no
            // event with a non-negative timestamp qualifies.
            if ((eqRadioKpiPart2.getCellId() != radioKpiPart.getCellId() || eqRadioKpiPart2.getLac() != radioKpiPart.getLac() || isTechnologyChanged(eqRadioKpiPart2, radioKpiPart) || !eqRadioKpiPart2.getNetState().equals(radioKpiPart.getNetState()) || !eqRadioKpiPart2.getDataState().equals(radioKpiPart.getDataState())) && eqRadioKpiPart2.getTimestamp() < this.pickUpTime) {
                LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Set Last radio collected after pick up : " + eqRadioKpiPart2);
                candidateKpiPart = eqRadioKpiPart2;
            }
            if (eqRadioKpiPart2.getTimestamp() >= hangUpTimestamp) {
                LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "isCollectedDuringExtraTime(" + eqRadioKpiPart2 + ")");
                // The window runs from hangUpTimestamp up to, but not including, hangUpTimestamp +
                // cubeState.store.maxChannels. Example: hang up at 10000 with a window of 5000
                // keeps events from 10000 to 14999. These events are skipped by the 4G check
                // below. Later events, and all events when kpiPartToFeed is null or verbose is
                // off, fall through to that check.
                if (kpiPartToFeed != null && cubeState.store.verbose && eqRadioKpiPart2.getTimestamp() < hangUpTimestamp + cubeState.store.maxChannels) {
                    LogUtils.logInfo("ACME-EQ-VOICE-SLM", "NO LTE cell, Add this item to the list");
                    extraRadioInfoList.add(eqRadioKpiPart2);
                    continue;
                }
            }
            // Overwritten by every qualifying event, so after the loop it holds the last one in
            // list order, which can include events after hang-up that fall outside the extra-time
            // window.
            if (eqRadioKpiPart2.getTechnology().getGeneration() != Generation.NORM_4G || forced) {
                farther4GKpiPart = eqRadioKpiPart2;
            }
            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Set radioBeforeHangup = " + farther4GKpiPart);
        }
        // With a single windowed event it is taken as is, whatever its coverage or technology; the
        // coverage and RSSI checks below apply only to two or more.
        if (extraRadioInfoList.isEmpty()) {
            eqRadioKpiPart = null;
        } else if (extraRadioInfoList.size() == 1) {
            eqRadioKpiPart = extraRadioInfoList.get(0);
        } else {
            // First radio in coverage, else the weakest one before a technology change
            eqRadioKpiPart = null;
            for (EQRadioKpiPart extraRadio : extraRadioInfoList) {
                if (!extraRadio.isUnderCoverage()) {
                    eqRadioKpiPart = extraRadio;
                    break;
                }
            }
            if (eqRadioKpiPart == null) {
                // Trace: the first event is taken unless its technology differs from the end
                // radio, which ends the search with null. Each later event either ends the search
                // on a technology change or replaces the pick only when its RSSI is lower.
                // Example: RSSI 20, 12, 15, then a technology change, gives 12.
                for (EQRadioKpiPart eqRadioKpiPart2 : extraRadioInfoList) {
                    if (eqRadioKpiPart != null || isTechnologyChanged(eqRadioKpiPart2, radioKpiPart2)) {
                        if (isTechnologyChanged(eqRadioKpiPart2, radioKpiPart2)) {
                            break;
                        }
                        if (eqRadioKpiPart == null || eqRadioKpiPart2.getRssi() >= eqRadioKpiPart.getRssi()) {
                            continue;
                        }
                    }
                    eqRadioKpiPart = eqRadioKpiPart2;
                }
            }
        }
        String str;
        // Each pick is stored on the voice part only when found. The text gets "(null)" in its
        // slot instead, so the log always has the same two-part shape.
        if (candidateKpiPart != null) {
            this.voiceKpi.getVoiceKpiPart().setRadioWhenTakeTheCall(candidateKpiPart);
            str = "(" + candidateKpiPart.getTimestamp() + ";" + candidateKpiPart.toString() + "),";
        } else {
            str = "(null),";
        }
        String str2;
        if (eqRadioKpiPart != null) {
            this.voiceKpi.getVoiceKpiPart().setFirstRadioAfterHangup(eqRadioKpiPart);
            str2 = str + "(" + eqRadioKpiPart.getTimestamp() + ";" + eqRadioKpiPart.toString() + ")";
        } else {
            str2 = StringUtils.concat(str, "(null)");
        }
        // Appends the ping outcome counts as "(failures,timeouts,total," followed by the cancelled
        // count. Each count takes the pingValues lock on its own while it runs.
        if (this.voicePinger != null) {
            StringBuilder builder = new StringBuilder().append(str2).append(",(");
            VoicePinger pinger = this.voicePinger;
            int nbFailures = 0;
            synchronized (pinger.pingValues) {
                for (Object o : pinger.pingValues) {
                    if (((VoicePinger.PingValue) o).hasFailed) {
                        nbFailures++;
                    }
                }
            }
            StringBuilder builder1 = builder.append(nbFailures).append(",");
            int nbTimeouts = 0;
            synchronized (pinger.pingValues) {
                for (Object o : pinger.pingValues) {
                    if (((VoicePinger.PingValue) o).timeout) {
                        nbTimeouts++;
                    }
                }
            }
            StringBuilder builder2 = builder1.append(nbTimeouts).append(",");
            int size;
            synchronized (pinger.pingValues) {
                size = pinger.pingValues.size();
            }
            StringBuilder builder3 = builder2.append(size).append(",");
            int nbCancelled = 0;
            synchronized (pinger.pingValues) {
                for (Object o : pinger.pingValues) {
                    if (((VoicePinger.PingValue) o).cancelled) {
                        nbCancelled++;
                    }
                }
            }
            str2 = IntStringAppendHelper.appendIntAndString(nbCancelled, ")", builder3);
        }
        // Semicolons become commas only in the stored code; the warning log below keeps them.
        // Example: "(1200;cell),(null)" is stored as "(1200,cell),(null)".
        this.terminaisonLog.append(str2.replace(";", ","));
        LogUtils.logWarning("ACME-EQ-VOICE-SLM", str2);
        // May be null when no event passes the generation check; finalizeSession then keeps the
        // snapshot end radio.
        return farther4GKpiPart;
    }

    /**
     * finalizeSession copies this into the terminaison code. It stays empty when analyseCall did
     * not run for this session.
     */
    public StringBuffer terminaisonLog = new StringBuffer();
    /**
     * The constructor sets it to an empty list and stopCall appends to it. Rule 4 looks only at
     * its first element.
     */
    public ArrayList errorCodes;
    /**
     * Shared by dispatchEvent, which records bearer changes and the last network type, and
     * stopCollectingHandOvers, which closes the last interval.
     */
    public final NetworkKpiHolder networkKpiHolder;

    /**
     * Takes the current time once at the start, so both fallback times below use the same instant.
     */
    public final void stopCall(ArrayList list) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logInfo("ACME-EQ-VOICE-SLM", "stopCall(" + list + ")");
        // Clears the running flag before shutdownNow. A pinger whose scheduler was never created,
        // because its config was rejected, is skipped here.
        if (this.voicePinger != null && this.voicePinger.scheduler != null) {
            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "stop (" + this.voicePinger.running + ", " + this.voicePinger.scheduler.isShutdown() + ")");
            this.voicePinger.running = false;
            this.voicePinger.scheduler.shutdownNow();
            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "stop (" + this.voicePinger.running + ", " + this.voicePinger.scheduler.isShutdown() + ")");
        }

        try {
            // Any exception from purge or cancel is ignored, and the finally block clears the
            // field either way.
            if (this.timer != null) {
                this.timer.purge();
                this.timer.cancel();
            }
        } catch (Exception ignored) {
        } finally {
            this.timer = null;
        }

        // Each element is cast to Integer, so the list must hold only Integers. A null list adds
        // nothing.
        if (list != null) {
            for (Object next : list) {
                Integer num = (Integer) next;
                if (this.errorCodes == null) {
                    this.errorCodes = new ArrayList();
                }
                this.errorCodes.add(num);
            }
            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Receive a list of errors for the last call (" + list + ")");
        }
        // Outgoing calls get both a hang-up and an off-hook fallback; incoming calls only get a
        // hang-up fallback, so alertingTime and offHookTime stay as they were.
        if (this.direction == EQDirection.OUTGOING) {
            if (this.hangUpTime == 0L) {
                LogUtils.logWarning("ACME-EQ-VOICE-SLM", "No idle time for this outgoing call");
                this.hangUpTime = currentTimeMillis;
            }
            // Holds when hangUpTime was just set to now or lies ahead. Example: with neither time
            // recorded, both become the same instant, so the outgoing session time is 0 and
            // finalizeSession reports it as null.
            if (currentTimeMillis <= this.hangUpTime && this.offHookTime == 0L) {
                LogUtils.logWarning("ACME-EQ-VOICE-SLM", "No offhook time for this outgoing call");
                this.offHookTime = currentTimeMillis;
            }
        } else if (this.hangUpTime == 0L) {
            LogUtils.logWarning("ACME-EQ-VOICE-SLM", "No idle time for this incoming call");
            this.hangUpTime = currentTimeMillis;
        }
    }

    /**
     * A String argument is compared with phoneNumber, and a null phoneNumber never matches. Any
     * other argument falls back to Object identity.
     */
    @Override
    public final boolean equals(Object other_phoneNumber) {
        if (!(other_phoneNumber instanceof String)) {
            return super.equals(other_phoneNumber);
        }
        String otherNumber = (String) other_phoneNumber;
        return phoneNumber != null && phoneNumber.equals(otherNumber);
    }

    /**
     * The order of steps matters: start parts are recorded before the listener and event callback
     * are registered, and the per-slot radio event parts are attached after registerCallback2. The
     * optional pinger and the one-second log timer are started last.
     */
    public VoiceCallKpiSession(Context context, CubeState cubeState, EQDirection direction, long startTimestamp, long endTimestamp, EQVoiceKpi kpi, VolteStatusResolver volteStatusResolver, VoiceSlmTracker voiceSlmTracker, RadioEventFactory radioEventFactory, NonNegativeValidator nonNegativeValidator, CallInfoCollector callInfoCollector, TaskScheduler taskScheduler, KpiProviderHost kpiProviderHost, SubscriptionResolver subscriptionResolver, NetworkKpiHolder networkKpiHolder, AnonymousFilter2 filter) {
        KpiMode kpiMode = KpiMode.SLM;
        this.alertingTime = 0L;
        this.context = context.getApplicationContext();
        this.volteStatusResolver = volteStatusResolver;
        this.voiceSlmTracker = voiceSlmTracker;
        this.radioEventFactory = radioEventFactory;
        this.cubeState = cubeState;
        this.direction = direction;
        this.nonNegativeValidator = nonNegativeValidator;
        this.callInfoCollector = callInfoCollector;
        this.taskScheduler = taskScheduler;
        this.voiceKpi = kpi;
        this.filter = filter;
        this.networkKpiHolder = networkKpiHolder;
        this.radioInfoStarts = new SparseArray<>();
        this.radioInfoEnds = new SparseArray<>();
        this.kpiProviderHost = kpiProviderHost;
        this.subscriptionResolver = subscriptionResolver;
        // Fills the session's own KPI with full start parts; the -1 is passed as the index
        // argument here, while the per-slot calls below pass 0 and a slot index.
        KpiRecorder.getInstance().addFullParts(kpi, startTimestamp, endTimestamp, -1, kpiProviderHost);
        // A throwaway EQVoiceKpi in SLM mode is filled for each active subscription, and only its
        // start radio is kept, under that subscription's slot index.
        Iterator it = subscriptionResolver.listActiveSubscriptions().iterator();
        while (it.hasNext()) {
            SimIdentifier dualSimInfo = (SimIdentifier) it.next();
            EQKpiBase voiceKpi2 = new EQVoiceKpi(kpiMode);
            KpiRecorder.getInstance().addStartPartsIndexed(voiceKpi2, startTimestamp, endTimestamp, 0, dualSimInfo.slotIndex, this.kpiProviderHost);
            this.radioInfoStarts.put(dualSimInfo.slotIndex, voiceKpi2.getRadioInfoStart());
        }
        // Built from its own call to listActiveSubscriptions, so its slots come from the list
        // returned at that moment.
        this.messageQueue = new MessageQueue2(this.kpiProviderHost, this.subscriptionResolver.listActiveSubscriptions());
        this.callLogReader = new CallLogReader();
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // The same listener instance is later passed with LISTEN_NONE in stopCollectingHandOvers,
        // which removes it.
        this.telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_ACTIVITY | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);
        // GPS and activity collection start only when the key is active and its mode equals 3.
        if (this.cubeState.key.isActive() && this.cubeState.key.mode == 3) {
            this.kpiProviderHost.startCollecting(this.voiceKpi.getGpsInfos());
            this.kpiProviderHost.startCollecting(this.voiceKpi.getActivity());
        }
        // From here on, dispatchEvent receives the event types returned by getSubEvents.
        this.kpiProviderHost.registerCallback2(this);
        this.voiceKpi.getVoiceKpiPart().setDirection(direction.getKey());
        this.errorCodes = new ArrayList<>();
        // One radio event part per slot in messageQueue. finalizeSession later looks up the part
        // for the call's slot in pendingByKey and uses an empty part when none is stored there.
        Iterator it2 = messageQueue.messages.iterator();
        while (it2.hasNext()) {
            SimIdentifier simInfo = (SimIdentifier) it2.next();
            EQRadioEventKpiPart eventPart = new EQRadioEventKpiPart();
            messageQueue.pendingByKey.put(simInfo.slotIndex, eventPart);
            KpiProviderHost host = messageQueue.account;
            // The first registered part subscribes the host's radio event collector, which then
            // receives the radio states already known.
            host.radioEventCollector.addPart(eventPart);
        }
        ChannelConfig config = this.cubeState.store;
        // The pinger object exists whenever this holds, even if the channel config below is
        // missing or rejected; analyseCall then still appends a ping summary, with every count at
        // 0.
        if (config.verbose && config.channelsByType.containsValue(2)) {
            this.voicePinger = new VoicePinger(this.kpiProviderHost);
            ConfigLookup pingChannel = this.cubeState.store.getChannel(2);
            if (pingChannel != null) {
                String server = (String) pingChannel.values.get("PING_SERVER");
                Integer delay = pingChannel.getIntValue("PING_DELAY");
                Integer timeout = pingChannel.getIntValue("PING_TIMEOUT");
                // A missing delay or timeout becomes 0, which the check below rejects.
                int i = delay != null ? delay : 0;
                int i2 = timeout != null ? timeout : 0;
                try {
                    // Example: delay 0 or a null server logs the warning and leaves scheduler
                    // null, so nothing is pinged and stopCall skips the shutdown.
                    if (server == null || i2 <= 0 || i <= 0) {
                        LogUtils.logWarning("ACME-EQ-VOICE-SLM", "Ping Task won't be triggered because of bad args, server = " + server + ", delay = " + i + ", timeout = " + i2);
                    } else {
                        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Ping Server = " + server);
                        // The URL is built before the pinger fields are set; a
                        // MalformedURLException skips all of them, including the scheduler.
                        this.voicePinger.target = new URL("http://" + server);
                        this.voicePinger.intervalMs = i;
                        this.voicePinger.timeoutMs = i2;
                        this.voicePinger.running = true;
                        // Twenty core threads with RetryRejectionHandler handling rejected tasks.
                        // Only the first PingTask is scheduled here, delayed by intervalMs.
                        ScheduledThreadPoolExecutor defaultScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(20, new RetryRejectionHandler());
                        this.voicePinger.scheduler = defaultScheduledThreadPoolExecutor;
                        defaultScheduledThreadPoolExecutor.schedule(this.voicePinger.new PingTask(), this.voicePinger.intervalMs, TimeUnit.MILLISECONDS);
                    }
                } catch (MalformedURLException e) {
                    LogUtils.logDebug("ACME-EQ-VOICE-SLM", e.getLocalizedMessage());
                }
            }
        } else {
            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Ping is disabled in the DQA settings");
        }
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        // "phone" is the value of Context.TELEPHONY_SERVICE. The null check on timer keeps a
        // second timer from starting, and the first task runs at once and then every 1000 ms.
        if (audioManager != null && telephonyManager != null && this.timer == null) {
            this.timer = new Timer();
            this.timer.scheduleAtFixedRate(new AudioTelephonyLogTask(this, audioManager, telephonyManager), 0L, 1000L);
        }
    }

    /**
     * Only the two bearer types get special handling in dispatchEvent; the other three are still
     * recorded in voiceSlmTracker.
     */
    @Override
    public final HashSet getSubEvents() {
        HashSet hashSet = new HashSet<>(1);
        hashSet.add(EventType2.RADIO_BEARER_CHANGED);
        hashSet.add(EventType2.AGGREGATE_BEARER_CHANGED);
        hashSet.add(EventType2.AGGREGATE_DATA_STATE_CHANGED);
        hashSet.add(EventType2.WIFI_STATUS_CHANGED);
        hashSet.add(EventType2.VOICE_CALL_STATE_CHANGED);
        return hashSet;
    }

    /**
     * Takes a fresh Wi-Fi and radio snapshot for each event, derives a voice-over-data type from
     * the call state and the current technology, and stores the event with both. Bearer events
     * also update the network part.
     */
    @Override
    public final void dispatchEvent(EventType2 eventType2, long timestamp, boolean useCurrentTime, EQKpiEventInterface event, EQSnapshotKpi snapshotInterface) {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // 9 is passed only when the manager exists and reports 0, TelephonyManager's
        // CALL_STATE_IDLE; otherwise 0 is passed.
        int callState = (telephonyManager == null || telephonyManager.getCallState() != 0) ? 0 : 9;
        EQNetworkType eQNetworkType;
        switch (eventType2) {
            case RADIO_BEARER_CHANGED:
                eQNetworkType = ((RadioBearerChangedEvent) event).networkType;
                break;
            case AGGREGATE_BEARER_CHANGED:
                eQNetworkType = ((AggregateBearerChangedEvent) event).mNetworkType;
                break;
            default:
                eQNetworkType = null;
                break;
        }
        // useCurrentTime replaces the event's own timestamp with the arrival time, for both the
        // tracker and the network part.
        long currentTimeMillis = useCurrentTime ? System.currentTimeMillis() : timestamp;
        EQWiFiKpiPart eQWiFiKpiPart = (EQWiFiKpiPart) this.kpiProviderHost.fillKpi(new EQWiFiKpiPart());
        EQRadioKpiPart radioKpiPart = (EQRadioKpiPart) this.kpiProviderHost.fillKpi(new EQRadioKpiPart());
        EQNetworkType technology = radioKpiPart.getTechnology();
        LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Received onEvent, call state from telephonyManager = " + CallStateNames.stateName(callState));
        // This type decides the Wi-Fi mapping below, and later the VoLTE check and rules 9, 10 and
        // 13 read it from the stored events.
        int voiceOverDataType = this.voiceSlmTracker.getVoiceOverDataType(callState, technology);
        this.voiceSlmTracker.addEvent(currentTimeMillis, event, eQWiFiKpiPart, voiceOverDataType);
        // Only the two bearer events carry a network type; other events leave the holder
        // unchanged.
        if (eQNetworkType != null) {
            NetworkKpiHolder networkKpiHolder = this.networkKpiHolder;
            EQNetworkKpiPart networkKpiPartToFeed = networkKpiHolder.networkKpiPart;
            networkKpiHolder.networkType = eQNetworkType;
            // Type 2 records the interval as WIFI on both sides, while the holder still keeps the
            // cellular type, which stopCollectingHandOvers later uses to close the last interval.
            if (voiceOverDataType == 2) {
                networkKpiPartToFeed.addEvent(EQNetworkType.WIFI, EQNetworkType.WIFI, currentTimeMillis);
            } else {
                networkKpiPartToFeed.addEvent(eQNetworkType, eQNetworkType, currentTimeMillis);
            }
        }
    }

    /**
     * Used as the label in the prepareEvent log line.
     */
    @Override
    public final String getLabel() {
        return "VOICE_RADIO";
    }

    /**
     * Fills end parts on the session KPI, then takes end radio snapshots per active slot, in the
     * same way as the constructor does for start. It must run before finalizeSession for the end
     * radio to be present.
     */
    public final void refreshRadioInfoEnds() {
        KpiRecorder.getInstance();
        EQKpiBase kpiBase = this.voiceKpi;
        KpiRecorder.addEndParts(kpiBase, this.kpiProviderHost);
        // Reads the active subscriptions again, so a slot added or removed during the call has a
        // start entry without an end entry, or the other way round, and finalizeSession then skips
        // analyseCall for it.
        Iterator it = this.subscriptionResolver.listActiveSubscriptions().iterator();
        while (it.hasNext()) {
            SimIdentifier dualSimInfo = (SimIdentifier) it.next();
            EQKpiBase voiceKpi2 = new EQVoiceKpi(kpiBase.getMode());
            KpiRecorder.getInstance().addEndPartsIndexed(voiceKpi2, dualSimInfo.slotIndex, this.kpiProviderHost);
            this.radioInfoEnds.put(dualSimInfo.slotIndex, voiceKpi2.getRadioInfoEnd());
        }
        stopCollectingHandOvers();
    }

    // Guess: called after finalizeSession, before the hang-up event goes out; the callers read
    // nothing back, so it only logs that the session's event is ready.
    public final void prepareEvent() {
        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "prepareEvent(" + getLabel() + ")");
    }

    /**
     * Stops data activity listening, closes the open network interval at the current time,
     * computes its time values, and unregisters the event callback. These steps run only through
     * refreshRadioInfoEnds.
     */
    public final void stopCollectingHandOvers() {
        this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        NetworkKpiHolder networkKpiHolder = this.networkKpiHolder;
        EQNetworkKpiPart engineKpiPartToFeed = networkKpiHolder.networkKpiPart;
        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "stopCollectingHandOvers()");
        EQNetworkType eQNetworkType = networkKpiHolder.networkType;
        // With no bearer event during the call, networkType is null and no closing event is added
        // before computeTimeValues.
        if (eQNetworkType != null) {
            engineKpiPartToFeed.addEvent(eQNetworkType, eQNetworkType, System.currentTimeMillis());
        }
        engineKpiPartToFeed.computeTimeValues();
        this.kpiProviderHost.unregisterCallback(this);
    }

    /**
     * Fills the voice KPI in a fixed order: direction, number fields, multi-RAB, pick-up time,
     * subscription and slot, radio analysis, CS fallback and fast return, connected and session
     * times per direction, and finally the rule-based end id. The later steps read values set by
     * the earlier ones, so they cannot be reordered freely.
     */
    public final EQVoiceKpi finalizeSession() {
        // Used wherever the subscription id is unknown; it only matches an active subscription
        // whose id is -1 itself.
        Integer defaultSubscriptionId = -1;
        LogUtils.logInfo("ACME-EQ-VOICE-SLM", "finalizeSession()");
        EQVoiceKpi voiceKpi2 = this.voiceKpi;
        // Set unconditionally, unlike the filtered number fields below.
        voiceKpi2.getVoiceKpiPart().setPhoneNumberForSSM(this.phoneNumber);
        Context context2 = this.context;
        ContentResolver resolver = context2.getContentResolver();
        CallLogReader reader = this.callLogReader;
        Long sessionTime = null;
        // Only when the voice part still carries UNKNOWN does the call log decide the direction; a
        // query failure or no matching number leaves it UNKNOWN.
        if (voiceKpi2.getVoiceKpiPart().getDirection().intValue() == EQDirection.UNKNOWN.getKey()) {
            String number = this.phoneNumber;
            long scenarioId = voiceKpi2.getScenarioId();
            reader.getClass();
            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "searchCallDurationFromDatabase(" + number + ", " + scenarioId + ")");
            Uri uri = Uri.parse("content://call_log/calls");
            // Rows from 120000 ms before the scenario id onward, newest first, so the first
            // matching number is the most recent call. Example: scenario id 1000000 gives "date >=
            // 880000".
            String selection = "date >= " + (scenarioId - 120000L);
            EQDirection foundDirection = EQDirection.UNKNOWN;
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, null, selection, null, "date DESC");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int type = cursor.getInt(cursor.getColumnIndex("type"));
                            String dbNumber = cursor.getString(cursor.getColumnIndex("number"));
                            String date = cursor.getString(cursor.getColumnIndex("date"));
                            if (date != null) {
                                LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Date from DB : " + date);
                            }
                            TelephonyManager systemService = (TelephonyManager) context2.getSystemService("phone");
                            // Type 1 maps to INCOMING, type 2 to OUTGOING, and anything else to
                            // UNKNOWN; the loop stops at the first matching number.
                            if (number != null && dbNumber != null && PhoneNumberComparator.isSamePhoneNumber(systemService, number, dbNumber)) {
                                LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");
                                if (type == 1) {
                                    foundDirection = EQDirection.INCOMING;
                                } else if (type == 2) {
                                    foundDirection = EQDirection.OUTGOING;
                                } else {
                                    foundDirection = EQDirection.UNKNOWN;
                                }
                                break;
                            }
                            LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        } while (cursor.moveToNext());
                    } else {
                        LogUtils.logWarning("ACME-EQ-VOICE-SLM", "Cursor empty");
                    }
                }
            } catch (Exception e) {
                LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Assigned even when nothing matched, which sets the direction to UNKNOWN; this later
            // sends finalizeSession down the incoming branch, since that branch is the else case.
            this.direction = foundDirection;
        }
        // The length is recorded only when isAllowed returns false for SHORT_CODE, and the number
        // itself only when it returns false for PHONE_NUMBER.
        if (!filter.isAllowed(new AnonymousFilter[]{AnonymousFilter.SHORT_CODE})) {
            EQVoiceKpiPart kpiPartToFeed = voiceKpi2.getVoiceKpiPart();
            String str = this.phoneNumber;
            kpiPartToFeed.setPhoneNumberSize(str != null ? Integer.valueOf(str.length()) : null);
        }
        if (!filter.isAllowed(new AnonymousFilter[]{AnonymousFilter.PHONE_NUMBER})) {
            voiceKpi2.getVoiceKpiPart().setPhoneNumber(this.phoneNumber);
        }
        // A DATA_DETECTED status from the listener is kept. Otherwise mobile data being off sets
        // DATA_DISABLED_BY_USER, while data being on leaves the current status.
        if (voiceKpi2.getVoiceKpiPart().getMultiRab() != EQMultiRabStatus.DATA_DETECTED) {
            try {
                if (!ConnectivityUtils.isMobileDataEnabled(context2.getApplicationContext())) {
                    voiceKpi2.getVoiceKpiPart().setMultiRab(EQMultiRabStatus.DATA_DISABLED_BY_USER);
                }
            } catch (Exception e) {
                LogUtils.logDebugException(e, "ACME-EQ-VOICE-SLM");
            }
        }
        // Derived only when no pick-up time was recorded. The query adds a type filter by
        // direction: types 1 or 3 for incoming, type 2 for outgoing, and none for UNKNOWN.
        if (this.pickUpTime <= 0L) {
            String number = this.phoneNumber;
            long scenarioId = voiceKpi2.getScenarioId();
            EQDirection callDirection = this.direction;
            reader.getClass();
            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "searchCallDurationFromDatabase(" + number + ", " + scenarioId + "," + callDirection + ")");
            Uri uri = Uri.parse("content://call_log/calls");
            String[] projection = {"number", "date", "duration"};
            String selection = "date >= " + (scenarioId - 120000L);
            if (callDirection == EQDirection.INCOMING) {
                selection = StringUtils.concat(selection, " and (type = 1 or type = 3)");
            } else if (callDirection == EQDirection.OUTGOING) {
                selection = StringUtils.concat(selection, " and type = 2");
            }
            int duration = -1;
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, projection, selection, null, "date DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String durationValue = cursor.getString(cursor.getColumnIndex("duration"));
                        String dbNumber = cursor.getString(cursor.getColumnIndex("number"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        if (date != null) {
                            LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Date from DB : " + date);
                        }
                        if (durationValue != null) {
                            LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Duration from DB : " + durationValue);
                            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Comparing searched number with number from Db");
                            TelephonyManager systemService = (TelephonyManager) context2.getSystemService("phone");
                            if (number != null && dbNumber != null && PhoneNumberComparator.isSamePhoneNumber(systemService, number, dbNumber)) {
                                LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");
                                // The call log duration is in seconds. Example: "42" becomes 42000
                                // ms; a value that is not a number throws, and the catch resets it
                                // to -1.
                                duration = Integer.parseInt(durationValue) * 1000;
                                break;
                            }
                            LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        } else {
                            LogUtils.logWarning("ACME-EQ-VOICE-SLM", "Duration field was null");
                        }
                    } while (cursor.moveToNext());
                } else {
                    LogUtils.logWarning("ACME-EQ-VOICE-SLM", "Cursor empty");
                }
            } catch (Exception e) {
                LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + e);
                duration = -1;
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            long durationMillis = duration;
            // Example: an outgoing call with hangUpTime 100000 and duration 42000 gets pickUpTime
            // 58000. A duration of 0 gives pickUpTime equal to hangUpTime, so the connected time
            // is later null. Other directions copy offHookTime and use the duration only as proof
            // of a match.
            if (durationMillis > -1L) {
                if (this.direction == EQDirection.OUTGOING) {
                    this.pickUpTime = this.hangUpTime - durationMillis;
                } else {
                    this.pickUpTime = this.offHookTime;
                }
            }
        }
        // A third call log pass over the same time window, this time without a type filter,
        // looking for the SIM subscription that placed or took the call.
        String searchedNumber = this.phoneNumber;
        long searchedScenarioId = voiceKpi2.getScenarioId();
        reader.getClass();
        LogUtils.logInfo("ACME-EQ-VOICE-SLM", "searchSubscriptionIdFromDatabase(" + searchedNumber + ", " + searchedScenarioId + ")");
        Uri callLogUri = Uri.parse("content://call_log/calls");
        String subscriptionSelection = "date >= " + (searchedScenarioId - 120000L);
        OptionalValue foundSubscription = null;
        Cursor subscriptionCursor = null;
        try {
            subscriptionCursor = resolver.query(callLogUri, null, subscriptionSelection, null, "date DESC");
            if (subscriptionCursor != null) {
                if (subscriptionCursor.moveToFirst()) {
                    do {
                        int subscriptionId;
                        try {
                            // Falls back to the sub_id column when reading subscription_id throws;
                            // if that read also throws, the outer catch ends the search with no
                            // result.
                            subscriptionId = subscriptionCursor.getInt(subscriptionCursor.getColumnIndex("subscription_id"));
                        } catch (Exception e) {
                            subscriptionId = subscriptionCursor.getInt(subscriptionCursor.getColumnIndex("sub_id"));
                        }
                        String dbNumber = subscriptionCursor.getString(subscriptionCursor.getColumnIndex("number"));
                        TelephonyManager systemService = (TelephonyManager) context2.getSystemService("phone");
                        if (searchedNumber != null && dbNumber != null && PhoneNumberComparator.isSamePhoneNumber(systemService, searchedNumber, dbNumber)) {
                            LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, return the subscription_id : " + subscriptionId);
                            foundSubscription = new OptionalValue(Integer.valueOf(subscriptionId));
                            break;
                        }
                        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep subscription id");
                    } while (subscriptionCursor.moveToNext());
                } else {
                    LogUtils.logWarning("ACME-EQ-VOICE-SLM", "Cursor empty");
                }
            }
        } catch (Exception e) {
            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + e);
        } finally {
            if (subscriptionCursor != null) {
                try {
                    subscriptionCursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        // An empty OptionalValue, never null, so the value reads below are safe from this point.
        this.subscriptionInfo = foundSubscription != null ? foundSubscription : new OptionalValue();

        boolean found = false;
        // Checks whether the call log's id belongs to a currently active subscription. An empty
        // value is compared as -1.
        ArrayList activeSubscriptions = this.subscriptionResolver.listActiveSubscriptions();
        for (Object activeSubscription : activeSubscriptions) {
            int subscriptionId = ((SimIdentifier) activeSubscription).subscriptionId;
            Object value = this.subscriptionInfo.value;
            if (value == null) {
                value = defaultSubscriptionId;
            }
            if (subscriptionId == ((Integer) value).intValue()) {
                found = true;
            }
        }

        VoiceSlmTracker tracker = this.voiceSlmTracker;
        // When the call log gives no active id, the first stored SignalLevelChangedEvent with
        // level 2 supplies the subscription; with none, the value stays empty.
        if (!found) {
            OptionalValue detectedSubscription = null;
            for (Object trackedEvent : tracker.mEventList) {
                EQKpiEventInterface kpiEvent = ((VoiceCallEventWrapper) trackedEvent).mKpiEventInterface;
                if (!(kpiEvent instanceof SignalLevelChangedEvent)) {
                    continue;
                }
                SignalLevelChangedEvent signalEvent = (SignalLevelChangedEvent) kpiEvent;
                if (signalEvent.level == 2) {
                    detectedSubscription = new OptionalValue(Integer.valueOf(signalEvent.simIdentifier.subscriptionId));
                    break;
                }
            }
            this.subscriptionInfo = detectedSubscription != null ? detectedSubscription : new OptionalValue();
            LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Call detected for sub Id : " + this.subscriptionInfo);
        }
        Object subscriptionValue = this.subscriptionInfo.value;
        // The subscription maps to a slot index, which selects the radio event part, the SIM part
        // and the start and end snapshots below.
        int slotIndex = findSubscriptionInfo((Integer) (subscriptionValue == null ? defaultSubscriptionId : subscriptionValue), this.subscriptionResolver, this.subscriptionResolver.listActiveSubscriptions()).slotIndex;
        // An empty part makes analyseCall, the CS fallback search and the fast-return search find
        // no events.
        EQRadioEventKpiPart radioEventKpiPart = this.messageQueue.pendingByKey.get(slotIndex) != null ? (EQRadioEventKpiPart) this.messageQueue.pendingByKey.get(slotIndex) : new EQRadioEventKpiPart();
        EQSimKpiPart sourcePart = new EQSimKpiPart();
        EQSimKpiPart simKpiPart = (EQSimKpiPart) this.kpiProviderHost.fillKpiForSim(slotIndex, sourcePart);
        voiceKpi2.setSimInfos(simKpiPart);
        // Either entry can be null when the slot was not active at that snapshot.
        EQRadioKpiPart radioInfoStart = (EQRadioKpiPart) this.radioInfoStarts.get(slotIndex);
        EQRadioKpiPart radioInfoEnd = (EQRadioKpiPart) this.radioInfoEnds.get(slotIndex);
        voiceKpi2.setRadioInfoStart(radioInfoStart);
        voiceKpi2.setRadioInfoEnd(radioInfoEnd);

        // The radio analysis needs the verbose store and both snapshots. A non-null result
        // replaces the end radio, which the rules in applyVoiceRules read later.
        if (this.cubeState.store.verbose && radioInfoStart != null && radioInfoEnd != null) {
            EQRadioKpiPart radioKpiPartStart = analyseCall(radioInfoStart, radioInfoEnd, radioEventKpiPart, forced, this.hangUpTime, this.cubeState, this.voiceKpi);
            if (radioKpiPartStart != null) {
                voiceKpi2.setRadioInfoEnd(radioKpiPartStart);
            }
        } else {
            LogUtils.logWarning("ACME-EQ-VOICE-SLM", "No status calculation enabled in the configuration");
        }
        ArrayList list = tracker.mEventList;
        ArrayList voiceToAnalyse = tracker.mEventList;
        this.nonNegativeValidator.getClass();
        boolean volteDetected = false;
        // Any stored event with voice-over-data type 1 counts as VoLTE and turns off the CS
        // fallback search.
        for (Object trackedEvent : list) {
            if ((((VoiceCallEventWrapper) trackedEvent).voiceOverDataType == 1)) {
                volteDetected = true;
                break;
            }
        }
        EQRadioKpiPart callRadioInfoStart = voiceKpi2.getRadioInfoStart();
        Long csFallbackTime = null;
        // The search runs only for a non-VoLTE call whose start radio is 4G. It takes the first
        // event in list order that is not 4G and is later than the start radio. Example: start at
        // 5000 and a 3G event at 8200 give 3200.
        if (volteDetected || callRadioInfoStart == null || callRadioInfoStart.getTechnology().getGeneration() != Generation.NORM_4G) {
            LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Call started in 4G or VoLTE call (" + volteDetected + ")");
        } else {
            Iterator<EQRadioKpiPart> it2 = radioEventKpiPart.getRadioEventList().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Call doesn't switch to 3G/2G");
                    break;
                }
                EQRadioKpiPart next = it2.next();
                if (next.getTechnology().getGeneration() != Generation.NORM_4G && next.getTimestamp() > callRadioInfoStart.getTimestamp()) {
                    LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Call switch to 2G/3G (" + next.getTimestamp() + ") - " + callRadioInfoStart.getTimestamp());
                    csFallbackTime = next.getTimestamp() - callRadioInfoStart.getTimestamp();
                    break;
                }
            }
        }
        Long fastReturnTime = null;
        // Run before the fast-return check, which skips the search only for callType 3 when VoLTE
        // is available.
        int callType = this.volteStatusResolver.resolveStatus(this.offHookTime, this.hangUpTime, this.direction, voiceToAnalyse);
        this.callInfoCollector.getClass();
        CallInfoCollector.analyse(voiceKpi2, voiceToAnalyse);
        long hangUp = this.hangUpTime;
        boolean isForced = this.forced;

        // Fast return is skipped only when VoLTE is available and callType is 3.
        // Otherwise it is the gap from hang up to the first later event that is on 4G, or to any
        // later event when forced. Example: hang up at 10000 and an event at 12000 give 2000.
        if (!this.radioEventFactory.capabilities.volteAvailable || callType != 3) {
            for (EQRadioKpiPart next2 : radioEventKpiPart.getRadioEventList()) {
                long timestamp = next2.getTimestamp();
                Generation generation = next2.getTechnology().getGeneration();
                if (timestamp <= hangUp || generation != Generation.NORM_4G && !isForced || next2.getTimestamp() <= hangUp) {
                    continue;
                }
                LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Call switch 4G at " + next2.getTimestamp() + " fast return detected (" + hangUp + ")");
                fastReturnTime = next2.getTimestamp() - hangUp;
                break;
            }
        } else {
            LogUtils.logDebug("ACME-EQ-VOICE-SLM", "VoLTE Call, no Fast Return time");
        }
        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "csFallBackTime = " + csFallbackTime);
        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "callType = " + callType);
        LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "fastReturnTime = " + fastReturnTime);

        voiceKpi2.getVoiceKpiPart().setCSFallbackTime(csFallbackTime);
        voiceKpi2.getVoiceKpiPart().setCallType(callType);
        voiceKpi2.getVoiceKpiPart().setFastReturnType(fastReturnTime);

        // Outgoing example: offHook 1000, pickUp 4000, hangUp 10000 give a connected time of 6000,
        // an out-connected time of 3000 and a session time of 9000. Each value is null unless its
        // inputs are positive and the difference is positive.
        if (this.direction == EQDirection.OUTGOING) {
            EQVoiceKpiPart voiceKpiPart2 = voiceKpi2.getVoiceKpiPart();
            long pickUp = this.pickUpTime;
            long hangUpTime = this.hangUpTime;
            long connectedTimeAgg;
            Long connectedTime;
            if (pickUp > 0L && (connectedTimeAgg = hangUpTime - pickUp) > 0L) {
                connectedTime = connectedTimeAgg;
            } else {
                connectedTime = null;
            }
            voiceKpiPart2.setConnectedTimeAgg(connectedTime);
            EQVoiceKpiPart voiceKpiPart3 = voiceKpi2.getVoiceKpiPart();
            long pickUp2 = this.pickUpTime;
            long hangUpTime2 = this.hangUpTime;
            long offHook = this.offHookTime;
            long outConnectedTime;
            Long outConnected;
            // Simplifies to pickUp minus offHook, the time from off hook to answer.
            if (pickUp2 > 0L && offHook > 0L && (outConnectedTime = hangUpTime2 - offHook - (hangUpTime2 - pickUp2)) > 0L) {
                outConnected = outConnectedTime;
            } else {
                outConnected = null;
            }
            voiceKpiPart3.setOutConnectedTime(outConnected);

            EQVoiceKpiPart voiceKpiPart4 = voiceKpi2.getVoiceKpiPart();
            long hangUpTime3 = this.hangUpTime;
            long offHook2 = this.offHookTime;
            if (offHook2 > 0L && hangUpTime3 > 0L) {
                long outSessionTime = hangUpTime3 - offHook2;
                if (outSessionTime > 0L) {
                    sessionTime = outSessionTime;
                }
            }
            voiceKpiPart4.setOutSessionTime(sessionTime);
        } else {
            // Incoming example: alerting 2000, offHook 5000, hangUp 11000 give an in-connected
            // time of 3000, a connected time of 6000 and a session time of 9000. Any missing or
            // non-positive input gives null.
            EQVoiceKpiPart pkVoiceKpi = voiceKpi2.getVoiceKpiPart();
            long offHook = this.offHookTime;
            long alerting = this.alertingTime;
            long inConnectedTime;
            Long inConnected;
            if (offHook > 0L && alerting > 0L && (inConnectedTime = offHook - alerting) > 0L) {
                inConnected = inConnectedTime;
            } else {
                LogUtils.logWarning("ACME-EQ-VOICE-SLM", "No offhook (" + this.offHookTime + ") or alerting (" + this.alertingTime + ") time for this incoming call");
                inConnected = null;
            }
            pkVoiceKpi.setInConnectedTime(inConnected);
            EQVoiceKpiPart pkVoiceKpi1 = voiceKpi2.getVoiceKpiPart();
            long offHook2 = this.offHookTime;
            long hangUpTime = this.hangUpTime;
            long connectedTimeAgg;
            Long connectedTime;
            if (offHook2 > 0L && hangUpTime > 0L && (connectedTimeAgg = hangUpTime - offHook2) > 0L) {
                connectedTime = connectedTimeAgg;
            } else {
                LogUtils.logWarning("ACME-EQ-VOICE-SLM", "No offhook time for this incoming call");
                connectedTime = null;
            }
            pkVoiceKpi1.setConnectedTimeAgg(connectedTime);

            EQVoiceKpiPart pkVoiceKpi2 = voiceKpi2.getVoiceKpiPart();
            long hangUpTime2 = this.hangUpTime;
            long alerting2 = this.alertingTime;
            if (hangUpTime2 > 0L && alerting2 > 0L) {
                long inSessionTime = hangUpTime2 - alerting2;
                if (inSessionTime > 0L) {
                    sessionTime = inSessionTime;
                }
            }
            pkVoiceKpi2.setInSessionTime(sessionTime);
        }
        // endId comes from the first failing rule, a forced success, or the connected-time
        // fallback; extendedCode is the failing rule's channel type, otherwise null.
        ApplyResult applyResult = applyVoiceRules();
        voiceKpi2.getVoiceKpiPart().setEndId(applyResult.endId);
        voiceKpi2.getVoiceKpiPart().setExtendedCode(applyResult.extendedCode);
        // End ids 2 and 3 from the rules are kept. Any other id becomes 5 when the connected time
        // of the call's direction is missing or exactly 0.
        if (!(voiceKpi2.getVoiceKpiPart().getEndId() == 2 || voiceKpi2.getVoiceKpiPart().getEndId() == 3)) {
            if (this.direction == EQDirection.INCOMING && (voiceKpi2.getVoiceKpiPart().getInConnectedTime() == null || voiceKpi2.getVoiceKpiPart().getInConnectedTime().longValue() == 0L)
                    || this.direction == EQDirection.OUTGOING && (voiceKpi2.getVoiceKpiPart().getConnectedTimeAgg() == null || voiceKpi2.getVoiceKpiPart().getConnectedTimeAgg().longValue() == 0L)) {
                LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Considered not answered");
                voiceKpi2.getVoiceKpiPart().setEndId(5);
            } else {
                LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Considered as answered , status is : " + voiceKpi2.getVoiceKpiPart().getEndId());
            }
        }
        // Empty unless analyseCall ran above.
        voiceKpi2.getVoiceKpiPart().setTerminaisonCode(String.valueOf(this.terminaisonLog));
        // Written again because the direction may have changed from the call log lookup.
        voiceKpi2.getVoiceKpiPart().setDirection(this.direction.getKey());
        return voiceKpi2;
    }

    /**
     * Runs the enabled rules in ascending key order of channelsByType and returns at the first one
     * that yields a status other than 1. With every rule passing, a store that is both verbose and
     * enabled gives 1; otherwise the result comes from the connected time.
     */
    public final ApplyResult applyVoiceRules() {
        if (this.cubeState.store.verbose) {
            // A TreeMap copy sorts by key, so each value taken is a channel type visited in key
            // order, not in value order.
            Iterator iterator = new TreeMap<>(this.cubeState.store.channelsByType).values().iterator();
            while (iterator.hasNext()) {
                Integer channelType = (Integer) iterator.next();
                ChannelConfig config = this.cubeState.store;
                if (config.channelsByType.containsValue(channelType)) {
                    LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Rule is enabled : " + channelType);
                    // A null channel leaves status at 1, which counts as a passed rule.
                    ConfigLookup channel = this.cubeState.store.getChannel(channelType);
                    EQVoiceKpi voiceKpi2 = this.voiceKpi;
                    ArrayList voiceCallEventList = this.voiceSlmTracker.mEventList;
                    ArrayList eventList = this.taskScheduler.pendingTasks;
                    LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "applyVoiceRule : " + channel);
                    // 1 means the rule is checked, any other value is the resulting end status
                    int status = 1;
                    if (channel != null) {
                        // Channels with sortKey 5 use the call and alert codes instead of the
                        // switch below.
                        if (channel.sortKey != 5) {
                            ConfigLookup channel2 = this.cubeState.store.defaultChannel;
                            VoicePinger pinger = this.voicePinger;
                            ArrayList codeList = this.errorCodes;
                            boolean withDefault = channel2 != null;
                            switch (channel.sortKey) {
                                case 1: {
                                    Integer cafMaxTime = channel2 != null ? channel2.getIntValue("CAF_MAX_QUALIFY_TIME") : null;
                                    // Status 2 needs all four: an outgoing call, isUnderCoverage
                                    // false on the start radio, no connected time, and a KPI
                                    // duration at or below CAF_MAX_QUALIFY_TIME when that is set.
                                    // The method calls on the start and end radio need both to be
                                    // present.
                                    int startStatus = (voiceKpi2.getVoiceKpiPart().getDirection().intValue() == EQDirection.OUTGOING.getKey()
                                            && !voiceKpi2.getRadioInfoStart().isUnderCoverage()
                                            && (voiceKpi2.getVoiceKpiPart().getConnectedTimeAgg() == null || voiceKpi2.getVoiceKpiPart().getConnectedTimeAgg().longValue() == 0L)
                                            && (cafMaxTime == null || voiceKpi2.getDuration() <= cafMaxTime.intValue())) ? 2 : 1;
                                    int endStatus;
                                    // The end coverage status is 1 when the end radio is under
                                    // coverage and the first radio after hang-up is missing or
                                    // also under coverage; otherwise it is 3 without a default
                                    // channel, or whatever the qualifier returns with one.
                                    if (voiceKpi2.getRadioInfoEnd().isUnderCoverage()
                                            && (voiceKpi2.getVoiceKpiPart() == null
                                            || voiceKpi2.getVoiceKpiPart().getFirstRadioAfterHangup() == null
                                            || voiceKpi2.getVoiceKpiPart().getFirstRadioAfterHangup().isUnderCoverage())) {
                                        endStatus = 1;
                                    } else if (!withDefault) {
                                        endStatus = 3;
                                    } else {
                                        endStatus = VoiceKpiQualifier.qualifyVoiceCall(voiceKpi2, channel2);
                                    }
                                    LogUtils.logVerbose("ACME-EQ-VOICE-SLM", "Start Netstate status = " + startStatus + ", End coverage status = " + endStatus);
                                    // A start status of 2 overrides whatever the end check gave.
                                    if (startStatus == 2) {
                                        endStatus = 2;
                                    }
                                    status = endStatus;
                                    break;
                                }
                                case 2:
                                    // Without a pinger the rule always passes. A 3G end bearer
                                    // qualifies on its own; a 4G one needs at least one successful
                                    // ping and the two newest pings both failed or timed out; any
                                    // other generation passes.
                                    if (pinger != null) {
                                        boolean qualify = false;
                                        if (voiceKpi2.getTechnologyEnd().getTechnologyBearer().getGeneration() == Generation.NORM_3G) {
                                            qualify = true;
                                        } else if (voiceKpi2.getTechnologyEnd().getTechnologyBearer().getGeneration() == Generation.NORM_4G) {
                                            boolean hasSuccess = false;
                                            synchronized (pinger.pingValues) {
                                                for (Object o : pinger.pingValues) {
                                                    if (((VoicePinger.PingValue) o).success) {
                                                        hasSuccess = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (hasSuccess) {
                                                boolean lostPackets = false;
                                                synchronized (pinger.pingValues) {
                                                    // Sorting changes the order of pinger.pingValues in
                                                    // place. With one ping or fewer no packets count as
                                                    // lost.
                                                    int size = pinger.pingValues.size();
                                                    if (size > 1) {
                                                        Collections.sort(pinger.pingValues, new VoicePinger.PingValueComparator());
                                                        int i2 = 0;
                                                        for (Object o2 : pinger.pingValues) {
                                                            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Ping[" + i2 + "] " + (VoicePinger.PingValue) o2);
                                                            i2++;
                                                        }
                                                        // Packets are lost when the last two pings failed or timed out
                                                        if (((VoicePinger.PingValue) pinger.pingValues.get(size - 1)).hasFailed || ((VoicePinger.PingValue) pinger.pingValues.get(size - 1)).timeout) {
                                                            lostPackets = ((VoicePinger.PingValue) pinger.pingValues.get(size - 2)).hasFailed || ((VoicePinger.PingValue) pinger.pingValues.get(size - 2)).timeout;
                                                        }
                                                    }
                                                }
                                                qualify = lostPackets;
                                            }
                                        }
                                        // A qualifying call gets status 3, or the qualifier's
                                        // result when a default channel exists.
                                        if (qualify) {
                                            status = withDefault ? VoiceKpiQualifier.qualifyVoiceCall(voiceKpi2, channel2) : 3;
                                        }
                                    }
                                    break;
                                case 3: {
                                    boolean weakSignal = true;
                                    // The signal is weak when the 2G or 3G end radio, or the first
                                    // radio after hang-up, is at or below the level for that
                                    // generation. The last clause compares the first radio after
                                    // hang-up with the 3G level whatever the end generation is, so
                                    // that key is read whenever that radio exists.
                                    if ((voiceKpi2.getTechnologyEnd().getTechnologyBearer().getGeneration() != Generation.NORM_2G
                                            || voiceKpi2.getRadioInfoEnd().getRssiDbm() > channel.getIntValue("2G_RSSI_LEVEL").intValue()
                                            && (voiceKpi2.getVoiceKpiPart().getFirstRadioAfterHangup() == null
                                            || voiceKpi2.getVoiceKpiPart().getFirstRadioAfterHangup().getRssiDbm() > channel.getIntValue("2G_RSSI_LEVEL").intValue()))
                                            && (voiceKpi2.getTechnologyEnd().getTechnologyBearer().getGeneration() != Generation.NORM_3G
                                            || voiceKpi2.getRadioInfoEnd().getRssiDbm() > channel.getIntValue("3G_RSSI_LEVEL").intValue())
                                            && (voiceKpi2.getVoiceKpiPart().getFirstRadioAfterHangup() == null
                                            || voiceKpi2.getVoiceKpiPart().getFirstRadioAfterHangup().getRssiDbm() > channel.getIntValue("3G_RSSI_LEVEL").intValue())) {
                                        weakSignal = false;
                                        // 4G signal comes from the proto RSSI, then the proto
                                        // served signal, then 0. Example: with a 4G level of -110,
                                        // an end value of -100 passes, but 0 from missing values
                                        // passes too because 0 is above -110.
                                        if (voiceKpi2.getTechnologyEnd().getTechnologyBearer().getGeneration() == Generation.NORM_4G) {
                                            EQRadioKpiPart radioInfoEnd = voiceKpi2.getRadioInfoEnd();
                                            Integer protoRssiDbm = radioInfoEnd.getProtoRssiDbm();
                                            Float protoServedSignal = radioInfoEnd.getProtoServedSignal();
                                            int endSignal = protoRssiDbm != null ? protoRssiDbm.intValue() : protoServedSignal != null ? protoServedSignal.intValue() : 0;
                                            if (endSignal <= channel.getIntValue("4G_RSSI_LEVEL").intValue()) {
                                                weakSignal = true;
                                            }
                                        }
                                        // Applies for any end generation that passed so far, so a
                                        // first radio after hang-up at or below the 4G level also
                                        // marks a 2G or 3G call as weak.
                                        if (!weakSignal && voiceKpi2.getVoiceKpiPart().getFirstRadioAfterHangup() != null) {
                                            EQRadioKpiPart firstRadioAfterHangup = voiceKpi2.getVoiceKpiPart().getFirstRadioAfterHangup();
                                            Integer protoRssiDbm = firstRadioAfterHangup.getProtoRssiDbm();
                                            Float protoServedSignal = firstRadioAfterHangup.getProtoServedSignal();
                                            int afterHangupSignal = 0;
                                            if (protoRssiDbm != null) {
                                                afterHangupSignal = protoRssiDbm;
                                            } else if (protoServedSignal != null) {
                                                afterHangupSignal = protoServedSignal.intValue();
                                            }
                                            weakSignal = afterHangupSignal <= channel.getIntValue("4G_RSSI_LEVEL").intValue();
                                        }
                                    }
                                    if (weakSignal) {
                                        status = withDefault ? VoiceKpiQualifier.qualifyVoiceCall(voiceKpi2, channel2) : 3;
                                    }
                                    break;
                                }
                                case 4:
                                    // Matches only when the first stored error code equals
                                    // Integer.MAX_VALUE; later codes are ignored.
                                    if (voiceKpi2 != null && codeList != null && codeList.size() > 0 && ((Integer) codeList.get(0)).intValue() == Integer.MAX_VALUE) {
                                        status = withDefault ? VoiceKpiQualifier.qualifyVoiceCall(voiceKpi2, channel2) : 3;
                                    }
                                    break;
                                case 6:
                                    // Status 2 for a call with no connected time that ends on 4G
                                    // and whose out-connected time is between 1 and
                                    // CALL_DURATION_MAX minus 1. Example: a maximum of 5000 and
                                    // 3000 ms match. Only outgoing calls set the out-connected
                                    // time.
                                    if (voiceKpi2 != null && (voiceKpi2.getVoiceKpiPart().getConnectedTimeAgg() == null || voiceKpi2.getVoiceKpiPart().getConnectedTimeAgg() <= 0L)
                                            && voiceKpi2.getTechnologyEnd().getTechnologyBearer().getGeneration() == Generation.NORM_4G
                                            && voiceKpi2.getVoiceKpiPart().getOutConnectedTime() != null && voiceKpi2.getVoiceKpiPart().getOutConnectedTime() > 0L
                                            && voiceKpi2.getVoiceKpiPart().getOutConnectedTime() < channel.getIntValue("CALL_DURATION_MAX").intValue()) {
                                        status = 2;
                                    }
                                    break;
                                case 8:
                                    // Changes the KPI instead of the status, so the rule always
                                    // passes. An end radio under coverage with an UNKNOWN end
                                    // generation and a known start generation gets GPRS on both
                                    // the technology part and the end radio.
                                    if (voiceKpi2.getRadioInfoEnd().isUnderCoverage()) {
                                        Generation generation = voiceKpi2.getTechnologyEnd().getTechnologyBearer().getGeneration();
                                        if (generation == Generation.UNKNOWN && voiceKpi2.getTechnologyStart().getTechnologyBearer().getGeneration() != Generation.UNKNOWN) {
                                            LogUtils.logInfo("ACME-EQ-VOICE-SLM", "Force 2G network in radio end");
                                            EQTechnologyKpiPart technologyEnd = voiceKpi2.getTechnologyEnd();
                                            technologyEnd.setTechnologyBearer(EQNetworkType.GPRS);
                                            voiceKpi2.getRadioInfoEnd().setTechnology(EQNetworkType.GPRS);
                                        }
                                    }
                                    break;
                                case 9: {
                                    ArrayList mergedList = ConfigLookup.mergeLists(voiceCallEventList, eventList);
                                    int prevVoiceType = 0;
                                    for (Object o3 : mergedList) {
                                        VoiceCallEventWrapper event = (VoiceCallEventWrapper) o3;
                                        // Status 3 when an event of voice-over-data type 3
                                        // directly follows one of type 2 in the merged list.
                                        // Example: types 1, 2, 3 match, but 2, 1, 3 do not.
                                        if (prevVoiceType != 0 && (prevVoiceType == 2) && (event.voiceOverDataType == 3)) {
                                            status = 3;
                                            break;
                                        }
                                        prevVoiceType = event.voiceOverDataType;
                                    }
                                    break;
                                }
                                case 10: {
                                    ArrayList mergedList1 = ConfigLookup.mergeLists(voiceCallEventList, eventList);
                                    int prevVoiceType1 = 0;
                                    for (Object o4 : mergedList1) {
                                        VoiceCallEventWrapper event = (VoiceCallEventWrapper) o4;
                                        if (prevVoiceType1 != 0 && (prevVoiceType1 == 2) && (event.voiceOverDataType == 3)) {
                                            String ssid = null;
                                            // After the first 2-to-3 transition, the first
                                            // non-null Wi-Fi part sets the SSID, and any later
                                            // part with a non-null proto SSID and a different SSID
                                            // gives status 3. Only the first transition is
                                            // checked, because the outer loop breaks after it.
                                            for (Object o5 : mergedList1) {
                                                EQWiFiKpiPart wifiKpiPart = ((VoiceCallEventWrapper) o5).mWiFiKpiPart;
                                                if (wifiKpiPart != null) {
                                                    if (ssid == null) {
                                                        ssid = wifiKpiPart.getSsid();
                                                    } else if (wifiKpiPart.getProtoSsid() != null && !ssid.equals(wifiKpiPart.getSsid())) {
                                                        status = 3;
                                                        break;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        prevVoiceType1 = event.voiceOverDataType;
                                    }
                                    break;
                                }
                                case 13: {
                                    ArrayList mergedList2 = ConfigLookup.mergeLists(voiceCallEventList, eventList);
                                    int prevVoiceType2 = 0;
                                    for (Object o6 : mergedList2) {
                                        VoiceCallEventWrapper event = (VoiceCallEventWrapper) o6;
                                        // After the first 2-to-3 transition, any event in the
                                        // merged list whose user settings value is 2 gives status
                                        // 3.
                                        if (prevVoiceType2 != 0 && (prevVoiceType2 == 2) && (event.voiceOverDataType == 3)) {
                                            for (Object o7 : mergedList2) {
                                                if (((VoiceCallEventWrapper) o7).mVoiceUserSettings.value == 2) {
                                                    status = 3;
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                        prevVoiceType2 = event.voiceOverDataType;
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            ArrayList callCodes = this.callCodes;
                            ArrayList alertCodes = this.alertCodes;
                            Integer two = 2;
                            Integer one = 1;
                            // Only outgoing calls can get status 2 here, and only when none of the
                            // listed call and alert codes were recorded; incoming calls always
                            // pass.
                            if (channel.sortKey == 5 && voiceKpi2.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                                boolean noResultPing = callCodes.contains(Integer.valueOf(3)) || callCodes.contains(two) || callCodes.contains(one);
                                boolean ringingTimeoutOrCanceled = alertCodes.contains(two) || alertCodes.contains(one);
                                if (!noResultPing && !ringingTimeoutOrCanceled) {
                                    status = 2;
                                }
                            }
                        }
                    }
                    // A status of 1 moves on to the next rule; any other status ends the loop and
                    // returns it with this channel type.
                    if (status == 1) {
                        LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Rule Checked");
                        continue;
                    }
                    LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Rule Doesn't match");
                    return new ApplyResult(status, channelType);
                }
                LogUtils.logDebug("ACME-EQ-VOICE-SLM", "Rule is not enabled : " + channelType);
            }

            ChannelConfig config = this.cubeState.store;
            // A verbose store that is not enabled passes all rules but still reaches the
            // connected-time fallback below.
            if (config.verbose && config.enabled) {
                LogUtils.logDebug("ACME-EQ-VOICE-SLM", "No rule matched, force success status");
                return new ApplyResult(1, null);
            }
        } else {
            LogUtils.logWarning("ACME-EQ-VOICE-SLM", "No status calculation enabled in the configuration");
        }
        // The fallback gives 4 when the connected time for the call's direction is positive and 5
        // otherwise, including every UNKNOWN direction.
        if (this.direction == EQDirection.INCOMING && this.voiceKpi.getVoiceKpiPart().getInConnectedTime() != null && this.voiceKpi.getVoiceKpiPart().getInConnectedTime() > 0L) {
            return new ApplyResult(4, null);
        }
        if (this.direction == EQDirection.OUTGOING && this.voiceKpi.getVoiceKpiPart().getConnectedTimeAgg() != null && this.voiceKpi.getVoiceKpiPart().getConnectedTimeAgg() > 0L) {
            return new ApplyResult(4, null);
        }
        return new ApplyResult(5, null);
    }

    /**
     * Needs finalizeSession to have set subscriptionInfo. An empty value is looked up as -1, which
     * normally reaches the fallback in findSubscriptionInfo.
     */
    public final SimIdentifier getCurrentSimInfo() {
        return findSubscriptionInfo((Integer) this.subscriptionInfo.value != null ? (Integer) this.subscriptionInfo.value : Integer.valueOf(-1), this.subscriptionResolver, this.subscriptionResolver.listActiveSubscriptions());
    }

    /**
     * Returns the first active entry whose subscriptionId matches. With no match it returns the
     * subscription held under the secondary id, or SimIdentifier.UNKNOWN_SIM when that is empty, so
     * the result is never null.
     */
    public static SimIdentifier findSubscriptionInfo(int subscriptionId, SubscriptionResolver subscriptionResolver2, ArrayList<SimIdentifier> arrayList) {
        // A linear scan, so when two active entries share an id, the one earlier in the list is
        // returned.
        for (SimIdentifier info : arrayList) {
            if (info.subscriptionId == subscriptionId) {
                return info;
            }
        }
        Object defaultSubscription = subscriptionResolver2.getSubscriptionBySecondaryId().value;
        return (SimIdentifier) (defaultSubscription == null ? SimIdentifier.UNKNOWN_SIM : defaultSubscription);
    }

    /** Outcome of the voice rules: the KPI end id and, for a failing rule, its channel type. */
    public static final class ApplyResult {
        /**
         * finalizeSession stores this and may change any value other than 2 or 3 to 5 when the
         * connected time is missing or 0.
         */
        public final int endId;
        public final Integer extendedCode;

        public ApplyResult(int endId, Integer extendedCode) {
            this.endId = endId;
            this.extendedCode = extendedCode;
        }
    }
}
