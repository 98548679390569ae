/*
 * Turns Android phone-state broadcasts and call-log parser results into voice-call KPIs.
 * PhoneStateReceiver and CallLogParser produce CallEvent objects that travel through CallHandler
 * messages on the given looper, then through handleLogs or routeCallEvent, into processCallEvent.
 * processCallEvent keeps one VoiceCallSession per call id in the shared calls array, records
 * timestamps, and on idle removes the session and schedules stopCall3 500 ms later. stopCall3
 * merges the parser's error codes and fail reasons, fills missing times, finalises and saves the
 * KPI, handles extra GPS and may show a survey once no call is left. startKpi must run before
 * events arrive, and stopKpi undoes its registrations and clears call state.
 */
package app.kpi2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;


import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

import app.error.TestCodeException;
import app.error.TestErrorException;
import app.location.client.LocationClient;
import app.location.client.LocationRequest;
import app.survey.SurveyCallback;
import app.test.KpiMode;
import app.test.TestType;
import alerting.util.SessionEndedEvent;
import alerting.util.SessionStartedEvent;
import androidx.core.content.ContextCompat;
import event.model.EventType2;
import alerting.log.LogUtils;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;
import config.ServiceInfo;
import storage.KpiSaver;
import survey.service.SurveyService;
import validation.range.NonNegativeValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class SystemAppVoiceKpiProvider extends PhoneStateCollector implements SurveyCallback {
    /**
     * Checked through storage.hasPermissions in startKpi and permissionsChanged, and returned as
     * is by getPermissions.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_PHONE_STATE"};
    public final ManagerRegistry2 surveyManager;
    public final KpiProviderHost kpiFactory;
    public final KpiSaver kpiSaver;
    public final Handler handler;
    public final TelephonyCapabilities callRepository;
    public final ExtraGpsCollector gpsCollector;
    public final CallHandler callHandler;
    public final AnonymousFilter2 permissionChecker;
    /**
     * Maps call id to VoiceCallSession; key 0 holds a session created before any real id is known,
     * and processCallEvent moves it to the real id once one arrives.
     */
    public final SparseArray calls = new SparseArray<>();
    public PhoneStateReceiver phoneStateReceiver;
    /**
     * Created in startKpi; it posts parsed events to callHandler, and stopCall3 reads its
     * callCodes, vendorCauses and lastTimestamp.
     */
    public CallLogParser errorTracker;
    /**
     * Set by stopCall3 for calls outside the voice task, and cleared once the survey decision is
     * made after the last call ends.
     */
    public boolean surveyRequired = false;
    /**
     * Latest call id seen; events with id -1 and broadcast idle or offhook events take this id,
     * and it is reset to 0 after the last call ends.
     */
    public int currentCallId = 0;

    /**
     * Scheduled 30 s after an outgoing-call broadcast to run VoiceIdleTimeout; any routed event,
     * log batch or error cancels it first.
     */
    public Timer failTimer;

    /**
     * Dispatches on message.what: 100 is a log batch, 200 integer error codes, 300 ends every
     * tracked call, 400 one or more state events, and 500 error strings; any other value is
     * ignored.
     */
    public static final class CallHandler extends ReferenceHandler {
        @Override
        public final void handleTarget(Object voiceModel, Message message) {
            SystemAppVoiceKpiProvider voiceKpiProvider = (SystemAppVoiceKpiProvider) voiceModel;
            switch (message.what) {
                case 100:
                    // Builds a fresh list from the message payload so that the later processing
                    // works on its own list.
                    ArrayList<CallEvent> logEvents = new ArrayList<>();
                    for (CallEvent callEvent : (List<CallEvent>) message.obj) {
                        logEvents.add(callEvent);
                    }
                    handleLogs(voiceKpiProvider, logEvents, true);
                    break;
                case 200:
                    ArrayList errorCodes = new ArrayList<>();
                    for (Integer code : (List<Integer>) message.obj) {
                        errorCodes.add(code);
                    }
                    voiceKpiProvider.handleError(errorCodes);
                    break;
                case 300:
                    // Iterates from the end because each synthetic idle event removes its key from
                    // calls, and walking backwards keeps the remaining indices valid.
                    synchronized (voiceKpiProvider.calls) {
                        int size = voiceKpiProvider.calls.size();
                        for (int i = size - 1; i >= 0; i--) {
                            int keyAt = voiceKpiProvider.calls.keyAt(i);
                            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Log indicates the call is terminated");
                            voiceKpiProvider.processCallEvent(new CallEvent(System.currentTimeMillis(), keyAt, 9, (String) null, EQDirection.UNKNOWN, true, false));
                        }
                    }
                    break;
                case 400:
                    ArrayList<CallEvent> stateEvents = new ArrayList<>();
                    for (CallEvent callEvent : (List<CallEvent>) message.obj) {
                        stateEvents.add(callEvent);
                    }
                    handleLogs(voiceKpiProvider, stateEvents, false);
                    break;
                case 500:
                    ArrayList errorMessages = new ArrayList<>();
                    for (String errorMessage : (List<String>) message.obj) {
                        errorMessages.add(errorMessage);
                    }
                    voiceKpiProvider.handleError(errorMessages);
                    break;
            }
        }

        /**
         * Wraps one event in a list and posts it as message 400, so it is handled on the looper
         * thread as a non-log event.
         */
        public final void sendCallEvent(CallEvent callEvent) {
            ArrayList events = new ArrayList<>();
            events.add(callEvent);
            sendMessage(obtainMessage(400, events));
        }

        public CallHandler(Object target, Looper looper, int type) {
            super(target, looper, type);
        }
    }

    /**
     * fromLogs is true for parser batches. When a batch lists fewer calls than are tracked, each
     * tracked id other than -1 that is missing from the batch first receives a synthetic idle
     * (state 9) event; then every event in the batch is processed in order. Example: tracked ids 3
     * and 4 with a batch holding only call 4 end call 3 first, then apply the call 4 event.
     */
    public static void handleLogs(SystemAppVoiceKpiProvider voiceKpiProvider, ArrayList events, boolean fromLogs) {
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", "onReceiveNewLog : " + events + " from logs : " + fromLogs);
        ArrayList eventsCopy = new ArrayList(events);
        if (fromLogs && voiceKpiProvider.failTimer != null) {
            voiceKpiProvider.failTimer.cancel();
        }
        if (fromLogs) {
            synchronized (voiceKpiProvider.calls) {
                int size = voiceKpiProvider.calls.size();
                // With as many or more events than tracked calls, no call is ended here, even if
                // the ids differ.
                if (eventsCopy.size() < size) {
                    // Walks backwards for the same reason as message 300: the idle event removes
                    // the key during the loop.
                    for (int i = size - 1; i >= 0; i--) {
                        int keyAt = voiceKpiProvider.calls.keyAt(i);
                        if (keyAt != -1 && !isCallPresent(keyAt, eventsCopy)) {
                            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Log indicates the call is terminated");
                            voiceKpiProvider.processCallEvent(new CallEvent(System.currentTimeMillis(), keyAt, 9, (String) null, EQDirection.UNKNOWN, true, false));
                        }
                    }
                } else {
                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "No call is terminated");
                }
            }
        }
        Iterator it = events.iterator();
        while (it.hasNext()) {
            voiceKpiProvider.processCallEvent((CallEvent) it.next());
        }
    }

    /**
     * Called from the broadcast receiver. Case 1 (state 4) and case 2 (state 8) are forwarded to
     * the handler, case 3 (state 9, idle) only when a call is tracked, and every other state is
     * dropped.
     */
    public static void routeCallEvent(SystemAppVoiceKpiProvider voiceKpiProvider, CallEvent callEvent) {
        if (voiceKpiProvider.failTimer != null) {
            voiceKpiProvider.failTimer.cancel();
        }
        // Example: an idle broadcast has state 9, so index 8 gives case 3; a state outside 1 to 10
        // throws here.
        switch (EventTypeMap.indexMap[(callEvent.state - 1)]) {
            case 1:
            case 2:
                voiceKpiProvider.callHandler.sendCallEvent(callEvent);
                return;
            case 3:
                synchronized (voiceKpiProvider.calls) {
                    if (voiceKpiProvider.calls.size() > 0) {
                        voiceKpiProvider.callHandler.sendCallEvent(callEvent);
                    } else {
                        LogUtils.logWarning("V3D-EQ-VOICE-SLM", "We received a IDLE status with no call in the list");
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Linear scan that returns true at the first event with this id; an empty list returns false.
     */
    public static boolean isCallPresent(int callId, ArrayList callList) {
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", "isCallPresent : " + callId + "; CallList : " + callList);
        Iterator it = callList.iterator();
        while (it.hasNext()) {
            CallEvent callEvent = (CallEvent) it.next();
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "compare with call id in call list : " + callEvent.callId);
            if (callEvent.callId == callId) {
                return true;
            }
        }
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", "No more Call detected");
        return false;
    }

    public SystemAppVoiceKpiProvider(LocationClient locationClient, Context context, Looper looper, AnonymousFilter2 anonymousFilter2, ScenarioListener scenarioListener, ManagerRegistry2 manager, KpiProviderHost.HostMarker hostMarker, KpiProviderHost kpiProviderHost, CubeState cubeState) {
        super(context, cubeState, scenarioListener, kpiProviderHost, locationClient, looper, hostMarker);
        this.surveyManager = manager;
        this.kpiFactory = kpiProviderHost;
        this.kpiSaver = new KpiSaver();
        // The READ_LOGS result is only logged; 0 is the PackageManager value for a granted
        // permission.
        boolean readLogsGranted = context.checkCallingOrSelfPermission("android.permission.READ_LOGS") == 0;
        this.handler = new Handler(looper);
        StringBuilder sb = new StringBuilder("READ_LOGS permission status : ");
        sb.append(readLogsGranted ? " granted" : " denied");
        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", sb.toString());
        this.callRepository = new TelephonyCapabilities(this.telephonyManager);
        this.gpsCollector = new ExtraGpsCollector(cubeState.key, kpiProviderHost, this.kpiSaver, looper);
        // The handler targets this provider and runs on the same looper as the plain handler used
        // for delayed stopCall3 calls.
        this.callHandler = new CallHandler(this, looper, 1);
        this.permissionChecker = anonymousFilter2;
    }

    /**
     * Does nothing when already started or when the state is disabled, and only logs when the
     * device cannot make voice calls or a required permission is missing. Otherwise it marks the
     * provider started, then starts the log parser, registers the receiver and adds the survey
     * consumer.
     */
    @Override
    public final synchronized void startKpi() {
        if (this.started.get()) {
            LogUtils.logWarning("V3D-EQ-KPI-PROVIDER", "Voice service is already running");
        } else if (!this.state.isEnabled()) {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Service is disabled");
        } else {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Service is enabled");
            boolean canCollect = isEnabled() && this.storage.hasPermissions(REQUIRED_PERMISSIONS);
            if (canCollect) {
                this.started.set(true);
                this.config.addCallback(this);
                this.errorTracker = new CallLogParser(this.context, this.callHandler);
                this.errorTracker.start();
                this.phoneStateReceiver = new PhoneStateReceiver();
                // One receiver instance serves both actions, so onReceiveProtected tells them
                // apart by the intent action; flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED.
                ContextCompat.registerReceiver(this.context, this.phoneStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"), 4);
                ContextCompat.registerReceiver(this.context, this.phoneStateReceiver, new IntentFilter("android.intent.action.NEW_OUTGOING_CALL"), 4);
                try {
                    SurveyService surveyService = this.surveyManager.getSurveyManager();
                    if (surveyService != null) {
                        surveyService.addSurveyConsumer(ServiceInfo.forService(TestType.VOICE).name, this);
                        // Both returns simply end the method; with no survey service, no consumer
                        // is added.
                        return;
                    }
                    return;
                } catch (TestErrorException e) {
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Can't add surveyConsumerInterface : " + e);
                    return;
                }
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Miss PROCESS_OUTGOING_CALLS & READ_PHONE_STATE permissions or phone capabilities");
            }
        }
    }

    /**
     * Each step checks for null or catches its own failure, so it can run after a partial start;
     * clearing started lets startKpi run again.
     */
    @Override
    public final synchronized void stopKpi() {
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "stopProvider");
        this.config.removeCallback(this);
        if (this.phoneStateReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; that case is only logged.
                this.context.unregisterReceiver(this.phoneStateReceiver);
            } catch (IllegalArgumentException e) {
                LogUtils.logDebugException(e, "V3D-EQ-VOICE-SLM");
            }
            this.phoneStateReceiver = null;
        }
        try {
            SurveyService surveyService = this.surveyManager.getSurveyManager();
            if (surveyService != null) {
                surveyService.removeSurveyConsumer(ServiceInfo.forService(TestType.VOICE).name);
            }
        } catch (TestErrorException e2) {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Can't unregister surveyConsumerInterface : " + e2);
        }
        // Sessions dropped here never reach stopCall3, so calls in progress produce no KPI.
        this.calls.clear();
        if (this.failTimer != null) {
            this.failTimer.cancel();
            this.failTimer = null;
        }
        this.started.set(false);
    }

    /**
     * Runs for a session that processCallEvent has already removed from calls, either 500 ms after
     * idle or directly on state 10. hasOngoingCalls therefore reflects only other calls.
     */
    public final void stopCall3(final VoiceCallSession voiceCallSession) {
        ArrayList errorCodes;
        ArrayList failReasons;
        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "The call is terminated (" + voiceCallSession + ")");
        CallLogParser callLogParser = this.errorTracker;
        boolean hasOngoingCalls = this.calls != null && this.calls.size() > 0;
        long errorTimestamp = voiceCallSession.endTime;
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", "getErrorCodes; timestamp : " + errorTimestamp + "; currentErrorTimestamp : " + callLogParser.lastTimestamp + "; difference : " + Math.abs(callLogParser.lastTimestamp - errorTimestamp));
        // A copy is taken, and the parser's list is kept while other calls are still tracked, so
        // they can receive the same codes; it is cleared only for the last call.
        if (callLogParser.callCodes != null) {
            errorCodes = new ArrayList(callLogParser.callCodes);
            if (!hasOngoingCalls) {
                callLogParser.callCodes = null;
            }
        } else {
            errorCodes = null;
        }
        CallLogParser callLogParser2 = this.errorTracker;
        boolean hasOngoingCalls2 = this.calls != null && this.calls.size() > 0;
        long failTimestamp = voiceCallSession.endTime;
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", "getFailReasons; timestamp : " + failTimestamp + "; currentErrorTimestamp : " + callLogParser2.lastTimestamp + "; difference : " + Math.abs(callLogParser2.lastTimestamp - failTimestamp));
        // Same rule as the error codes: a copy is taken, and the shared list is cleared only when
        // no other call remains.
        if (callLogParser2.vendorCauses != null) {
            failReasons = new ArrayList(callLogParser2.vendorCauses);
            if (!hasOngoingCalls2) {
                callLogParser2.vendorCauses = null;
            }
        } else {
            failReasons = null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "stopCall(" + errorCodes + ")");
        voiceCallSession.addErrors(errorCodes);
        voiceCallSession.addErrors(failReasons);
        // For outgoing calls a missing end time becomes now, and a missing offhook time becomes
        // now only if now is not after endTime. Example: endTime 0 becomes now, so now <= endTime
        // holds and lastCsTime 0 also becomes now; with an earlier real endTime, lastCsTime stays
        // 0.
        if (voiceCallSession.direction == EQDirection.OUTGOING) {
            if (voiceCallSession.endTime == 0) {
                LogUtils.logWarning("V3D-EQ-VOICE-SLM", "No idle time for this outgoing call");
                voiceCallSession.endTime = currentTimeMillis;
            }
            if (currentTimeMillis <= voiceCallSession.endTime && voiceCallSession.lastCsTime == 0) {
                LogUtils.logWarning("V3D-EQ-VOICE-SLM", "No offhook time for this outgoing call");
                voiceCallSession.lastCsTime = currentTimeMillis;
            }
        } else if (voiceCallSession.endTime == 0) {
            LogUtils.logWarning("V3D-EQ-VOICE-SLM", "No idle time for this incoming call");
            voiceCallSession.endTime = currentTimeMillis;
        }
        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "stopRadioCollect()");
        // A failure here is only logged; the KPI is still finalised.
        if (!voiceCallSession.providerHost.stopCollecting(voiceCallSession.radioEventPart)) {
            LogUtils.logWarning("V3D-EQ-VOICE-SLM", "Can't stop collecting radio event list");
        }
        final EQVoiceKpi kpi = voiceCallSession.finalizeSession3();
        CubeState cubeState = (CubeState) this.state;
        // An inactive key or a registered voice task marks extra GPS as done. Mode 4 starts
        // collection now. Mode 3 already started collection when the session was created, so here
        // it cancels any pending request and saves the KPI.
        if (!cubeState.key.isActive() || this.callbackNames.contains("EQVoiceTask")) {
            kpi.setExtraGpsCollected(true);
        } else if (cubeState.key.mode == 4) {
            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Start Gps on Mode : ON_EVENT");
            this.gpsCollector.startCollection(kpi);
        } else if (cubeState.key.mode == 3 && !kpi.isExtraGpsCollected()) {
            LocationRequest locationRequest2 = (LocationRequest) this.gpsCollector.taskByKpi.get(kpi);
            if (locationRequest2 != null) {
                locationRequest2.cancel();
            }
            kpi.setExtraGpsCollected(true);
            KpiSaver.save(kpi, this.surveyManager);
        }
        // isAllowed is only logged; it does not change the result below.
        AnonymousFilter[] anonymousFilters = {AnonymousFilter.PHONE_NUMBER};
        boolean isAllowed = this.permissionChecker.isAllowed(anonymousFilters);
        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "My number is anonymous: " + voiceCallSession.phoneNumber + " (" + isAllowed + ")");
        int endId;
        long scenarioId;
        // A USSD code outside a voice task is no valid call: its result is skipped with -1 ids
        result:
        {
            if (!TextUtils.isEmpty(voiceCallSession.phoneNumber) && voiceCallSession.phoneNumber.matches("^((\\*|#|\\*#|\\*\\*|##)(\\d{1,})((.*?))(\\*|#))$")) {
                LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "My number is " + voiceCallSession.phoneNumber + " and he isn't anonymous, phone number is a USSD code");
                // A USSD code inside a voice task does not break out; it falls through to the
                // normal logging and hangup path below.
                if (!this.callbackNames.contains("EQVoiceTask")) {
                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "KPI not valid");
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Number = " + voiceCallSession.phoneNumber);
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Dialing = " + voiceCallSession.callStartTime);
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Establishing = " + voiceCallSession.dialTime);
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Offhook = " + voiceCallSession.lastCsTime);
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Alerting = " + voiceCallSession.alertTime);
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Active = " + voiceCallSession.connectTime);
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Idle = " + voiceCallSession.endTime);
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Logs = " + voiceCallSession.logEnable);
                    endId = -1;
                    scenarioId = -1L;
                    break result;
                }
            } else {
                LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "good but maybe is USSD if is anonymous");
                // Status and end id come from the parsed codes and fail reasons, plus the
                // connected time. Example: connectTime 1000 and endTime 61000 give activeDuration
                // 60000, while connectTime 0 leaves it 0.
                voiceCallSession.callStatus = VoiceCallSession.getSpecialCallStatus(errorCodes, failReasons);
                long activeDuration = 0;
                if (voiceCallSession.connectTime > 0) {
                    activeDuration = voiceCallSession.endTime - voiceCallSession.connectTime;
                }
                voiceCallSession.getEndId2(errorCodes, activeDuration, voiceCallSession.callStatus);
            }
            // Read from the finalised KPI and used later to pick the survey filter and scenario.
            endId = kpi.getVoiceKpiPart().getEndId();
            scenarioId = kpi.getScenarioId();
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Result=" + kpi);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Number = " + kpi.getVoiceKpiPart().getPhoneNumber());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Dialing = " + voiceCallSession.callStartTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Establishing = " + voiceCallSession.dialTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Offhook = " + voiceCallSession.lastCsTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Alerting = " + voiceCallSession.alertTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Active = " + voiceCallSession.connectTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Idle = " + voiceCallSession.endTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Dialing = " + kpi.getVoiceKpiPart().getDialingTime());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Establishing = " + kpi.getVoiceKpiPart().getEstablishingTime());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Ringing = " + kpi.getVoiceKpiPart().getOutConnectedTime());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Active = " + kpi.getVoiceKpiPart().getConnectedTimeAgg());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Session time = " + kpi.getVoiceKpiPart().getOutSessionTime());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Status = " + kpi.getVoiceKpiPart().getEndId());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Direction = " + kpi.getVoiceKpiPart().getDirection());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Logs = " + voiceCallSession.logEnable);
            if (!this.callbackNames.contains("EQVoiceTask")) {
                this.surveyRequired = true;
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not add Kpi or show survey");
            }
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Logs are enabled, or status calculation is disabled from config, don't launch call analysis for Jelly Bean process");
            // Every call that reaches this point dispatches a hangup event, whether or not the KPI
            // is saved.
            dispatchEvent(EventType2.VOICE_CALL_HANGUP, new SessionEndedEvent(), System.currentTimeMillis(), null);
            if (!this.callbackNames.contains("EQVoiceTask")) {
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "No more callbacks for SSM voice: save Kpi");
                kpi.setExtraRadioCollected(true);
                KpiSaver.save(kpi, this.surveyManager);
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not save Kpi");
            }
        }
        // The survey step and the reset run only when no call remains; otherwise the method
        // returns and leaves surveyRequired and currentCallId as they are.
        if (this.calls == null || this.calls.size() != 0) {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "The call has not been found in the list, no action");
            return;
        }
        if (this.callbackNames.contains("EQVoiceTask")) {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not add Kpi or show survey");
            this.surveyRequired = false;
        } else if (!this.surveyRequired || (cubeState.getFilter("drop") == null && cubeState.getFilter("caf") == null)) {
            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "ask for survey (" + endId + ", " + this.surveyRequired + ")");
            if (this.surveyRequired) {
                // endId picks the filter name: 0 unknown, 1 success, 2 caf, 3 drop, 4 connected, 5
                // notconnected, and anything else, including -1, default. Example: endId 3 looks
                // up "drop" and falls back to "default" when no "drop" filter exists.
                ConfigSnapshot filter = cubeState.getFilter(endId != 0 ? endId != 1 ? endId != 2 ? endId != 3 ? endId != 4 ? endId != 5 ? "default" : "notconnected" : "connected" : "drop" : "caf" : "success" : "unknown");
                if (filter == null) {
                    filter = cubeState.getFilter("default");
                }
                SurveyService surveyService = this.surveyManager.getSurveyManager();
                if (filter != null && surveyService != null) {
                    try {
                        Long scenario = Long.valueOf(scenarioId);
                        surveyService.showSurvey(TestType.VOICE, scenario, filter.id, filter.id + 1000, ServiceInfo.forService(TestType.VOICE).name);
                    } catch (TestCodeException e) {
                        LogUtils.logDebugException(e, "V3D-EQ-VOICE-SLM");
                    }
                }
            }
            this.surveyRequired = false;
        }
        // After the last call, ids start again from 0; failTimer is only dropped here, not
        // cancelled.
        this.calls.clear();
        this.currentCallId = 0;
        this.failTimer = null;
    }

    /**
     * Resolves the event's call id, finds or creates the session, updates the shared fields, then
     * applies the state-specific step chosen through EventTypeMap.
     */
    public final void processCallEvent(CallEvent callEvent) {
        VoiceCallSession voiceCallSession;
        int callId = callEvent.callId;
        EQDirection direction = callEvent.direction;
        String number = callEvent.number;
        boolean fromLog = callEvent.fromLog;
        int state = callEvent.state;
        long timestamp = callEvent.timestamp;
        // Id -1 takes currentCallId, except an idle event when no call is tracked, which is
        // dropped. Example: an outgoing broadcast with currentCallId 0 stores its session at key
        // 0.
        if (callId == -1) {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Call id is unknown (-1), set the current call id (" + this.currentCallId + ")");
            if (state == 9) {
                if (this.calls.size() == 0) {
                    return;
                }
            }
            callEvent.callId = this.currentCallId;
        } else if (callId > this.currentCallId) {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Call ID (" + callEvent.callId + " is greater than the current call ID (" + this.currentCallId + ")");
            VoiceCallSession pendingSession = (VoiceCallSession) this.calls.get(0);
            if (pendingSession != null) {
                this.calls.remove(0);
                this.calls.put(callEvent.callId, pendingSession);
            }
            this.currentCallId = callEvent.callId;
        } else {
            this.currentCallId = callEvent.callId;
        }
        VoiceCallSession existingSession = (VoiceCallSession) this.calls.get(callEvent.callId);
        if (existingSession == null) {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Call (" + callEvent.callId + ") not found in the list");
            EQVoiceKpi voiceKpi = new EQVoiceKpi(KpiMode.SLM);
            CubeState cubeState = (CubeState) this.state;
            // In mode 3, GPS collection starts for each new KPI unless the voice task is
            // registered; stopCall3 later cancels or finishes it.
            if (cubeState.key.isActive() && cubeState.key.mode == 3) {
                LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Start GPs on Mode : During Event");
                if (!this.callbackNames.contains("EQVoiceTask")) {
                    this.gpsCollector.startCollection(voiceKpi);
                }
            }
            // An idle event for an unknown call creates nothing; voiceCallSession stays null and
            // every later step is skipped.
            if (state != 9) {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Create a new call");
                RadioEventFactory radioEventFactory = new RadioEventFactory(this.callRepository);
                voiceCallSession = new VoiceCallSession(this.context, callEvent.direction, callEvent.timestamp, callEvent.timestamp, voiceKpi, new EmptyMarker3(), new VolteStatusResolver(radioEventFactory), new VoiceSlmTracker(radioEventFactory, new CallSettingsReader(this.context.getContentResolver())), radioEventFactory, new NonNegativeValidator(), new CallInfoCollector(), this.kpiFactory, this.permissionChecker);
                this.calls.put(callEvent.callId, voiceCallSession);
                dispatchEvent(EventType2.VOICE_CALL_STARTED, new SessionStartedEvent(), System.currentTimeMillis(), null);
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Received an IDLE status without ongoing call, do nothing");
                voiceCallSession = existingSession;
            }
        } else {
            voiceCallSession = existingSession;
        }
        if (voiceCallSession != null) {
            // logEnable is sticky: once any log event reaches the session, it stays true.
            if (fromLog) {
                voiceCallSession.logEnable = true;
            }
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "logEnable:" + voiceCallSession.logEnable);
            long currentTimeMillis = System.currentTimeMillis();
            EQRadioKpiPart radioKpiPart = (EQRadioKpiPart) voiceCallSession.providerHost.fillKpi(new EQRadioKpiPart());
            // Every event appends an entry with the current WiFi part and a voice-over-data type
            // derived from the state and the radio technology.
            voiceCallSession.eventLog.addEvent(currentTimeMillis, null, (EQWiFiKpiPart) voiceCallSession.providerHost.fillKpi(new EQWiFiKpiPart()), voiceCallSession.eventLog.getVoiceOverDataType(state, radioKpiPart.getTechnology()));
            // Only the first non-null number is kept; later numbers are ignored.
            if (!(number == null || voiceCallSession.phoneNumber != null)) {
                voiceCallSession.phoneNumber = number;
            }
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "set Direction Status: " + direction + " current:" + voiceCallSession.direction);
            // OUTGOING always overrides, while other directions only fill UNKNOWN. Example: an
            // INCOMING session that gets an outgoing event becomes OUTGOING, but an OUTGOING
            // session stays so after an UNKNOWN event.
            if (direction == EQDirection.OUTGOING) {
                voiceCallSession.direction = direction;
            } else if (voiceCallSession.direction == EQDirection.UNKNOWN) {
                voiceCallSession.direction = direction;
            }
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "current Direction Status: " + voiceCallSession.direction);
            // Cases by state: 2 is offhook (state 8), 3 is idle (9), 4 is state 2, 1 and 5 are
            // states 4 and 3, 6 is state 6, and 7 is state 10.
            switch (EventTypeMap.indexMap[(state - 1)]) {
                case 2:
                    // Only the first offhook time is kept.
                    if (voiceCallSession.lastCsTime == 0) {
                        voiceCallSession.lastCsTime = timestamp;
                        return;
                    }
                    return;
                case 3:
                    // The session is removed at once, so a later event with the same id starts a
                    // new session; finalising runs 500 ms later on the handler's looper.
                    voiceCallSession.endTime = timestamp;
                    voiceCallSession.finishCall();
                    this.calls.remove(callEvent.callId);
                    final VoiceCallSession endedSession = voiceCallSession;
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemAppVoiceKpiProvider.this.stopCall3(endedSession);
                        }
                    }, 500);
                    return;
                // State 2 leaves the switch and reaches the dial-time logic below; the other cases
                // return.
                case 4:
                    break;
                case 1:
                case 5:
                    // The alert time comes only from log events, and the first one is kept.
                    if (fromLog && voiceCallSession.alertTime == 0) {
                        voiceCallSession.alertTime = timestamp;
                        return;
                    }
                    return;
                case 6:
                    // Only the first connect time is kept.
                    if (voiceCallSession.connectTime == 0) {
                        voiceCallSession.connectTime = timestamp;
                        return;
                    }
                    return;
                case 7:
                    // State 10 finalises at once when an offhook time exists; otherwise the
                    // session is removed and no KPI is produced.
                    if (voiceCallSession.lastCsTime > 0) {
                        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "TIMEOUT_IDLE : OffHook received : consolidate call");
                        voiceCallSession.endTime = timestamp;
                        voiceCallSession.finishCall();
                        this.calls.remove(callEvent.callId);
                        stopCall3(voiceCallSession);
                        return;
                    }
                    LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "TIMEOUT_IDLE : No OffHook : trash call");
                    this.calls.remove(callEvent.callId);
                    return;
                default:
                    return;
            }
            // Only log events reach this step. When the previous log status was already state 2,
            // this one sets dialTime; otherwise it sets callStartTime. Example: a first state 2
            // sets callStartTime and a repeated state 2 sets dialTime.
            if (fromLog) {
                if (voiceCallSession.status == (state - 1)) {
                    voiceCallSession.dialTime = timestamp;
                } else {
                    LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Set dialing start");
                    voiceCallSession.callStartTime = timestamp;
                }
                voiceCallSession.status = (state - 1);
            }
        }
    }

    /**
     * Converts phone-state and new-outgoing-call broadcasts into CallEvent objects for this
     * provider.
     */
    public final class PhoneStateReceiver extends ProtectedReceiver {
        @Override
        public final void onReceiveProtected(Context context, Intent intent) {
            int callState;
            Context providerContext = SystemAppVoiceKpiProvider.this.context;
            // An instance that is no longer the provider's current receiver unregisters itself and
            // ignores the intent.
            if (SystemAppVoiceKpiProvider.this.phoneStateReceiver == null || SystemAppVoiceKpiProvider.this.phoneStateReceiver != this) {
                try {
                    SystemAppVoiceKpiProvider.this.context.unregisterReceiver(this);
                } catch (IllegalArgumentException e) {
                    LogUtils.logDebugException(e, "V3D-EQ-VOICE-SLM");
                }
            } else {
                String stateExtra = intent.getStringExtra("state");
                long currentTimeMillis = System.currentTimeMillis();
                // Phone-state intents carry incoming_number; for outgoing-call intents the number
                // comes from the outgoing extra instead.
                String number = intent.getStringExtra("incoming_number");
                if (number == null) {
                    number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                }
                String action = intent.getAction();
                if (action != null) {
                    LogUtils.logDebug("V3D-EQ-KPI-PROVIDER", ">> :".concat(action));
                }
                boolean isOutgoing = "android.intent.action.NEW_OUTGOING_CALL".equals(action);
                StringBuilder sb = new StringBuilder("Service receive information (");
                sb.append(stateExtra);
                sb.append(",");
                sb.append(number);
                sb.append(",");
                sb.append(isOutgoing ? "OUTGOING" : "INCOMING");
                sb.append(")");
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", sb.toString());
                // Offhook maps to 8 and idle to 9; ringing, or a missing state extra as on
                // outgoing intents, maps to 4.
                if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateExtra)) {
                    callState = 8;
                } else {
                    callState = TelephonyManager.EXTRA_STATE_IDLE.equals(stateExtra) ? 9 : 4;
                }
                // The outgoing action wins over the state: it sends state 2 with id -1 straight to
                // the handler, skipping routeCallEvent, and restarts the 30 s timer.
                if (isOutgoing) {
                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Voice Log Event set OUTGOING");
                    CallEvent callEvent = new CallEvent(currentTimeMillis, -1, 2, number, EQDirection.OUTGOING, false, false);
                    if (SystemAppVoiceKpiProvider.this.failTimer != null) {
                        SystemAppVoiceKpiProvider.this.failTimer.cancel();
                    }
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "onNewOutgoingCall");
                    SystemAppVoiceKpiProvider.this.failTimer = new Timer("TIMER_VoiceKpiProvider_StartFailOutgoingCallDetection_" + System.currentTimeMillis());
                    SystemAppVoiceKpiProvider.this.failTimer.schedule(new VoiceIdleTimeout(SystemAppVoiceKpiProvider.this), 30000);
                    SystemAppVoiceKpiProvider.this.callHandler.sendCallEvent(callEvent);
                } else if (callState == 4) {
                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Voice Log Event set INCOMING");
                    SystemAppVoiceKpiProvider.routeCallEvent(SystemAppVoiceKpiProvider.this, new CallEvent(currentTimeMillis, -1, callState, number, EQDirection.INCOMING, false, false));
                } else if (callState == 9) {
                    Context applicationContext = providerContext.getApplicationContext();
                    ReflectionInvoker reflectionInvoker = ConnectivityUtils.reflectionHelper;
                    TelecomManager telecomManager = (TelecomManager) applicationContext.getSystemService("telecom");
                    // An idle broadcast is ignored while TelecomManager still reports a call in
                    // progress.
                    if (telecomManager != null && telecomManager.isInCall()) {
                        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Receive idle state but detect a call from android API");
                    } else {
                        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Voice Log Event set UNKNOWN");
                        SystemAppVoiceKpiProvider.routeCallEvent(SystemAppVoiceKpiProvider.this, new CallEvent(currentTimeMillis, SystemAppVoiceKpiProvider.this.currentCallId, callState, number, EQDirection.UNKNOWN, false, false));
                    }
                } else {
                    // Offhook, and any other state not handled above, is routed with
                    // currentCallId.
                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Voice Log Event set UNKNOWN");
                    SystemAppVoiceKpiProvider.routeCallEvent(SystemAppVoiceKpiProvider.this, new CallEvent(currentTimeMillis, SystemAppVoiceKpiProvider.this.currentCallId, callState, number, EQDirection.UNKNOWN, false, false));
                }
            }
        }
    }

    /**
     * Only cancels the outgoing-call timer and logs; the errors are not stored here.
     */
    public final void handleError(ArrayList errors) {
        if (this.failTimer != null) {
            this.failTimer.cancel();
        }
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Receive a error for the last call (" + errors + ")");
    }

    @Override
    public final void handleSurvey(EQSurveyImpl surveyImpl, EQSurveyORM surveyORM) {
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "onReceiveSurvey()");
        SurveyService surveyService = this.surveyManager.getSurveyManager();
        if (surveyImpl == null || surveyService == null) {
            LogUtils.logWarning("V3D-EQ-VOICE-SLM", "No Survey Worker found");
            return;
        }
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Received survey Worker : " + surveyImpl);
        surveyService.saveSurveyKpi(surveyImpl, surveyORM, null);
    }

    @Override
    public final void permissionsChanged() {
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "alertPermissionsChange()");
        if (!this.state.isEnabled() || !this.storage.hasPermissions(REQUIRED_PERMISSIONS)) {
            stopKpi();
        } else if (!this.started.get()) {
            startKpi();
        }
    }

    @Override
    public final String[] getPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public final HashSet getRequiredEvents() {
        HashSet requiredEvents = new HashSet<>();
        requiredEvents.add(EventType2.VOICE_CALL_STATE_CHANGED);
        requiredEvents.add(EventType2.VOICE_CALL_HANGUP);
        requiredEvents.add(EventType2.VOICE_CALL_STARTED);
        return requiredEvents;
    }

    @Override
    public final boolean isEnabled() {
        TelephonyManager phoneService = (TelephonyManager) this.context.getSystemService("phone");
        return phoneService != null && phoneService.getPhoneType() != 0 && this.telephonyManager.isVoiceCapable();
    }
}
