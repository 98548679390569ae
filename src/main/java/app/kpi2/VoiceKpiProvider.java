/*
 * Turns Android phone-state and outgoing-call broadcasts into per-call voice KPI sessions, then
 * finalizes, saves and may survey each one when the call ends. CallStateReceiver maps each
 * broadcast to a CallEvent with a numeric state (2 outgoing, 4 ringing, 8 off-hook, 9 idle) and
 * hands it to EventHandler on the provider's looper. EventHandler checks whether a new call
 * clashes with one already tracked, then calls handleCallLogEvent. handleCallLogEvent keeps
 * sessions in callsById keyed by call id, stamps state times through the EventTypeMap table, and
 * calls onCallTerminated on hang-up or idle timeout. onCallTerminated either saves the KPI at once
 * or parks the session in waitingCalls for a delayed EndCallTask; startKpi must run first to
 * register the receiver, and stopKpi undoes it.
 */
package app.kpi2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;
import androidx.core.content.ContextCompat;
import app.sim.SimIdentifier;
import app.error.TestCodeException;
import app.error.TestErrorException;
import alerting.util.SessionEndedEvent;
import alerting.util.SessionStartedEvent;
import event.model.EventType2;
import app.survey.SurveyCallback;
import app.location.client.LocationClient;
import app.location.client.LocationRequest;
import alerting.log.LogUtils;
import storage.KpiSaver;
import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;
import config.ServiceInfo;
import survey.service.SurveyService;
import app.test.KpiMode;
import app.test.TestType;
import validation.range.NonNegativeValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class VoiceKpiProvider extends PhoneStateCollector implements SurveyCallback {

    /**
     * Both permissions are checked together by startKpi and permissionsChanged; missing either one
     * keeps the receiver unregistered.
     */
    public static final String[] PERMISSIONS = new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_PHONE_STATE"};
    /**
     * Armed by onCallTerminated for a valid KPI when no "EQVoiceTask" callback is registered.
     * requestSurvey does nothing while it is false, and each caller resets it after asking for a
     * survey.
     */
    public boolean askForSurvey;
    public final AnonymousFilter2 privacyPolicy;
    /**
     * Shared by the receiver, postCallEvent, the handler and stopKpi. Most later call events
     * cancel it, and onCallTerminated drops the reference once no call is tracked.
     */
    public Timer endCallTimer;
    /**
     * Id of the latest call seen by handleCallLogEvent. Events without an id (-1) are attached to
     * it, and it returns to 0 when the last tracked call ends.
     */
    public int currentCallId;
    public final KpiProviderHost host;
    public final ManagerRegistry2 surveyManagerHolder;
    /**
     * Open sessions by call id. EventHandler locks it while it checks and routes each event, and a
     * session is removed from it before onCallTerminated runs on it.
     */
    public final SparseArray<VoiceCallKpiSession> callsById;
    /**
     * Ended sessions waiting for their EndCallTask. Every access locks the list itself, because
     * EndCallTask runs on a Timer thread. Also used to flag a quick redial of the same number.
     */
    public final ArrayList<VoiceCallKpiSession> waitingCalls;
    public final KpiSaver kpiSaver;
    public final TelephonyCapabilities radioEventCollector;
    public final ExtraGpsCollector gpsCollector;
    public final EventHandler eventHandler;
    /**
     * Current receiver instance. A receiver that no longer finds itself referenced here
     * unregisters itself instead of handling the broadcast.
     */
    public CallStateReceiver callStateReceiver;

    /**
     * Converts each broadcast into a CallEvent. An outgoing-call intent becomes state 2; otherwise
     * the phone-state extra maps OFFHOOK to 8, IDLE to 9 and anything else to 4.
     */
    public final class CallStateReceiver extends ProtectedReceiver {

        private CallStateReceiver() {
        }

        @Override
        public final void onReceiveProtected(Context context, Intent intent) {
            Context providerContext = VoiceKpiProvider.this.context;
            CallStateReceiver activeReceiver = VoiceKpiProvider.this.callStateReceiver;
            if (activeReceiver != null && activeReceiver == this) {
                // The number comes from incoming_number for PHONE_STATE broadcasts, with the
                // outgoing-call extra as a fallback.
                String s = intent.getStringExtra("state");
                long timestamp = System.currentTimeMillis();
                String number = intent.getStringExtra("incoming_number");
                if (number == null) {
                    number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                }
                String action = intent.getAction();
                if (action != null) {
                    LogUtils.logDebug("V3D-EQ-KPI-PROVIDER", ">> :" + action);
                }
                boolean outgoing = "android.intent.action.NEW_OUTGOING_CALL".equals(action);
                StringBuilder v4 = new StringBuilder();
                v4.append("Service receive information (");
                v4.append(s);
                v4.append(",");
                // The number is left out of the log unless the privacy policy allows PHONE_NUMBER.
                AnonymousFilter2 policy = VoiceKpiProvider.this.privacyPolicy;
                AnonymousFilter filter = AnonymousFilter.PHONE_NUMBER;
                v4.append((!policy.isAllowed(filter) ? "" : number));
                v4.append(",");
                v4.append(outgoing ? "OUTGOING" : "INCOMING");
                v4.append(")");
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", v4.toString());
                // Example: EXTRA_STATE_RINGING and a missing state extra both end up as 4.
                int cns = TelephonyManager.EXTRA_STATE_OFFHOOK.equals(s) ? 8 : TelephonyManager.EXTRA_STATE_IDLE.equals(s) ? 9 : 4;

                // Outgoing: restarts endCallTimer with an IdleTimeoutTask due in 15000 ms and
                // sends the event straight to the handler, skipping postCallEvent's filter.
                if (outgoing) {
                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Voice Log Event set OUTGOING");
                    CallEvent callEvent = new CallEvent(timestamp, 0, 2, number, EQDirection.OUTGOING, false, false);

                    // Cancels the old timer so only one is pending. A cancelled Timer cannot take
                    // new tasks, so a fresh one is created.
                    if (VoiceKpiProvider.this.endCallTimer != null) {
                        VoiceKpiProvider.this.endCallTimer.cancel();
                    }
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "onNewOutgoingCall");

                    VoiceKpiProvider.this.endCallTimer = new Timer("TIMER_VoiceKpiProvider_StartFailOutgoingCallDetection_" + System.currentTimeMillis());
                    VoiceKpiProvider.this.endCallTimer.schedule(new IdleTimeoutTask(VoiceKpiProvider.this), 15000L);
                    VoiceKpiProvider.this.eventHandler.sendCallEvent(callEvent);
                    return;
                }
                // Ringing goes through postCallEvent, which also cancels endCallTimer.
                if (cns == 4) {
                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Voice Log Event set INCOMING");
                    CallEvent callEvent = new CallEvent(timestamp, 0, cns, number, EQDirection.INCOMING, false, false);
                    postCallEvent(VoiceKpiProvider.this, callEvent);
                    return;
                }
                // An idle broadcast is dropped while TelecomManager still reports a call in
                // progress, so the session is not ended early.
                if (cns == 9) {
                    TelecomManager telecomManager = (TelecomManager) providerContext.getApplicationContext().getSystemService("telecom");
                    if (telecomManager != null && telecomManager.isInCall()) {
                        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Receive idle state but detect a call from android API");
                        return;
                    }
                }
                // Off-hook (8) and confirmed idle (9) reach here, and postCallEvent forwards both.
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Voice Log Event set UNKNOWN");
                CallEvent callEvent = new CallEvent(timestamp, 0, cns, number, EQDirection.UNKNOWN, false, false);
                postCallEvent(VoiceKpiProvider.this, callEvent);
                return;
            }
            // Reached only by a stale receiver; IllegalArgumentException means it was already
            // unregistered.
            try {
                providerContext.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                LogUtils.logDebugException(e, "V3D-EQ-VOICE-SLM");
            }
        }
    }

    /**
     * Runs once on its own Timer after the delay chosen in onCallTerminated and finishes a session
     * parked in waitingCalls.
     */
    public final class EndCallTask extends TimerTask {

        public final VoiceCallKpiSession call;
        private Timer timer;

        public EndCallTask(VoiceCallKpiSession call) {
            super();
            this.call = call;
        }

        @Override
        public final void run() {
            // The Timer was created for this single task, so cancelling it lets its thread end.
            if (this.timer != null) {
                this.timer.cancel();
            }
            synchronized (VoiceKpiProvider.this.waitingCalls) {
                VoiceKpiProvider.this.waitingCalls.remove(this.call);
            }

            VoiceCallKpiSession session = this.call;
            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "stopRadioCollect()");
            // For each collected entry, looks up its KPI part by slot index. Radio event parts are
            // detached from the host's radioEventCollector. Any other part is finished by the
            // provider registered for its class name, which must be a KpiFilter. A part with no
            // such provider throws UnsupportedOperationException, and the rest of run is skipped.
            ArrayList entries = session.messageQueue.messages;
            int size = entries.size();
            int i = 0;
            while (i < size) {
                SimIdentifier entry = (SimIdentifier) entries.get(i);
                i++;
                KpiProviderHost collectorHost = session.messageQueue.account;
                int partId = entry.slotIndex;
                EQKpiInterface part = (EQKpiInterface) session.messageQueue.pendingByKey.get(partId);
                ConcurrentHashMap providerNames = collectorHost.getProviderNameByKpiClass();
                if (part instanceof EQRadioEventKpiPart) {
                    collectorHost.radioEventCollector.removePart((EQRadioEventKpiPart) part);
                    continue;
                }
                String name = part.getClass().getName();
                if (providerNames.containsKey(name)) {
                    String providerName = (String) providerNames.get(name);
                    if (providerName != null) {
                        KpiProvider provider = (KpiProvider) collectorHost.providersByName.get(providerName);
                        if (provider instanceof KpiFilter) {
                            ((KpiFilter) provider).finishKpi(partId, part);
                            continue;
                        }
                    }
                }
                throw new UnsupportedOperationException("[stop collecting] No provider found for kpi part: ".concat(name));
            }
            // Stops the 1000 ms periodic dispatcher started in onCallTerminated.
            Future pendingFuture = session.taskScheduler.pendingFuture;
            if (pendingFuture != null) {
                pendingFuture.cancel(true);
            }
            EQVoiceKpi kpi = this.call.finalizeSession();
            // The KPI is saved here only when no "EQVoiceTask" callback is registered.
            if (!VoiceKpiProvider.this.callbackNames.contains("EQVoiceTask")) {
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "No more callbacks for SSM voice: save Kpi");
                kpi.setExtraRadioCollected(true);
                KpiSaver.save(kpi, VoiceKpiProvider.this.surveyManagerHolder);
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not save Kpi");
            }
            // A survey that onCallTerminated held back because a drop or caf filter exists is
            // requested here, using the finalized KPI's end id.
            if (VoiceKpiProvider.this.askForSurvey) {
                CubeState cubeState = (CubeState) VoiceKpiProvider.this.state;
                if (cubeState.getFilter("drop") != null || cubeState.getFilter("caf") != null) {
                    VoiceKpiProvider.this.requestSurvey(kpi.getVoiceKpiPart().getEndId(), kpi.getScenarioId());
                    VoiceKpiProvider.this.askForSurvey = false;
                }
            }
            // The hang-up event is dispatched last, after the save and the survey request.
            this.call.prepareEvent();
            VoiceKpiProvider.this.dispatchEvent(EventType2.VOICE_CALL_HANGUP, new SessionStartedEvent(), System.currentTimeMillis(), null);
        }
    }

    /**
     * Processes message 400 batches on the provider's looper and guards against two calls clashing
     * under one call id.
     */
    public static final class EventHandler extends ReferenceHandler {

        @Override
        public final void handleTarget(Object target, Message message) {
            VoiceKpiProvider provider = (VoiceKpiProvider) target;
            if (message.what == 400) {
                // Copies the list so the loop does not iterate the sender's list.
                ArrayList<CallEvent> callEvents = new ArrayList<>((List<CallEvent>) message.obj);

                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "onReceiveNewLog : " + callEvents);
                for (CallEvent callEvent : callEvents) {
                    LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Receive a new event (" + callEvent + ")");
                    // The lock is held across the check and the call to handleCallLogEvent, so the
                    // lookup and the update see the same map.
                    synchronized (provider.callsById) {
                        int state = callEvent.state;
                        // Only new-call states (2 outgoing, 4 ringing) need the clash check; all
                        // other states go straight through.
                        if (state != 2 && state != 4) {
                            provider.handleCallLogEvent(callEvent);
                            continue;
                        }
                        VoiceCallKpiSession remainingCall = provider.callsById.get(callEvent.callId);
                        if (remainingCall == null) {
                            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "No remaining call found, keep going");
                            provider.handleCallLogEvent(callEvent);
                            continue;
                        }
                        String currentNumber = remainingCall.phoneNumber;
                        // It is a clash when the numbers differ, including an old null number
                        // against a new non-null one. Two null numbers count as the same.
                        if (currentNumber != null && !currentNumber.equals(callEvent.number) || remainingCall.phoneNumber == null && callEvent.number != null) {
                            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Number from current call : " + remainingCall.phoneNumber);
                            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Number from new event : " + callEvent.number);
                            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "RECEIVE New call event : Non ended call still in the list");
                            // The old session is flagged in both branches below.
                            remainingCall.voiceKpi.getVoiceKpiPart().setDoubleCallDetected(true);
                            // If the old call is already off-hook, it is kept, the new event is
                            // dropped and endCallTimer is cancelled. Otherwise the old session is
                            // stopped without being terminated, removed, and the new call starts
                            // under the same id.
                            if (remainingCall.offHookTime > 0L) {
                                LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Waiting call has received offhook event, ignore new call");
                                Timer timer = provider.endCallTimer;
                                if (timer != null) {
                                    timer.cancel();
                                }
                            } else {
                                LogUtils.logWarning("V3D-EQ-VOICE-SLM", "No offhook event for remaining call, ignore it and start a new one");
                                remainingCall.stopCall(null);
                                provider.callsById.remove(callEvent.callId);
                                provider.handleCallLogEvent(callEvent);
                            }
                        } else {
                            // Same number: the event is treated as part of the tracked call.
                            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "A call remain, but the phone number is the same, keep going");
                            Timer timer = provider.endCallTimer;
                            if (timer != null) {
                                timer.cancel();
                            }
                            provider.handleCallLogEvent(callEvent);
                        }
                    }
                }
            }
        }

        /**
         * Wraps one event in a list so single events and batches share the message 400 path.
         * Delivery is asynchronous on the handler's looper.
         */
        public final void sendCallEvent(CallEvent callEvent) {
            ArrayList callEvents = new ArrayList();
            callEvents.add(callEvent);
            this.sendMessage(this.obtainMessage(400, callEvents));
        }

        public EventHandler(Object target, Looper looper, int id) {
            super(target, looper, id);
        }
    }

    /**
     * Starts with an empty session map and waiting list. The handler is bound to the given looper
     * with id 1, so all call events are processed on that looper.
     */
    public VoiceKpiProvider(LocationClient locationClient, Context context, Looper looper, AnonymousFilter2 privacyPolicy, ScenarioListener scenarioListener, ManagerRegistry2 mgrReg, KpiProviderHost.HostMarker hostMarker, KpiProviderHost host, CubeState cubeState) {
        super(context, cubeState, scenarioListener, host, locationClient, looper, hostMarker);
        this.callsById = new SparseArray<>();
        this.waitingCalls = new ArrayList<>();
        this.askForSurvey = false;
        this.currentCallId = 0;
        this.host = host;
        this.surveyManagerHolder = mgrReg;
        this.privacyPolicy = privacyPolicy;
        this.kpiSaver = new KpiSaver();
        this.radioEventCollector = new TelephonyCapabilities(this.telephonyManager);
        this.gpsCollector = new ExtraGpsCollector(cubeState.key, host, this.kpiSaver, looper);
        this.eventHandler = new EventHandler(this, looper, 1);
    }

    /**
     * Cancels endCallTimer, then forwards only states whose EventTypeMap entry is 1 to 3 (4
     * ringing, 8 off-hook, 9 idle) and drops the rest. The state must be 1 to 10 to index the
     * table.
     */
    public static void postCallEvent(VoiceKpiProvider voiceKpiProvider, CallEvent callEvent) {
        if (voiceKpiProvider.endCallTimer != null) {
            voiceKpiProvider.endCallTimer.cancel();
        }
        switch (EventTypeMap.eventTypeIndex[(callEvent.state - 1)]) {
            case 1:
            case 2:
            case 3:
                voiceKpiProvider.eventHandler.sendCallEvent(callEvent);
                return;
            default:
                return;
        }
    }

    @Override
    public final void startKpi() {
        // Checks in order whether the provider is already started, whether the state is disabled,
        // and then device capability and permissions. Nothing is registered unless all pass.
        if (this.started.get()) {
            LogUtils.logWarning("V3D-EQ-KPI-PROVIDER", "Voice service is already running");
        } else if (!this.state.isEnabled()) {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Service is disabled");
        } else {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Service is enabled");
            if (this.isEnabled() && this.storage.hasPermissions(VoiceKpiProvider.PERMISSIONS)) {
                // started is set before the receivers are registered, so a second call cannot
                // register them twice.
                this.config.addCallback(this);
                this.started.set(true);
                CallStateReceiver receiver = new CallStateReceiver();
                this.callStateReceiver = receiver;
                IntentFilter intentFilter = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
                Context providerContext = this.context;
                // One receiver is registered for both actions; flag 4 is
                // ContextCompat.RECEIVER_NOT_EXPORTED. A single unregisterReceiver call later
                // removes both registrations.
                ContextCompat.registerReceiver(providerContext, receiver, intentFilter, 4);
                ContextCompat.registerReceiver(providerContext, this.callStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"), 4);
                try {
                    // A failure to register the survey consumer is only logged and does not stop
                    // the provider.
                    SurveyService surveyService = this.surveyManagerHolder.getSurveyManager();
                    if (surveyService != null) {
                        surveyService.addSurveyConsumer(ServiceInfo.forService(TestType.VOICE).name, this);
                    }
                } catch (TestErrorException testErrorException) {
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Can\'t add surveyConsumerInterface : " + testErrorException);
                }
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Miss PROCESS_OUTGOING_CALLS & READ_PHONE_STATE permissions or phone capabilities");
            }
        }
    }

    @Override
    public final void stopKpi() {
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "stopProvider");
        // There is no started check; a second call finds callStateReceiver null and skips
        // unregistering.
        this.config.removeCallback(this);
        if (this.callStateReceiver != null) {
            try {
                this.context.unregisterReceiver(this.callStateReceiver);
            } catch (IllegalArgumentException illegalArgumentException) {
                LogUtils.logDebugException(illegalArgumentException, "V3D-EQ-VOICE-SLM");
            }
            this.callStateReceiver = null;
            // Each open session's timer is cancelled and nulled even if purge or cancel throws.
            // This runs only when a receiver was registered.
            if (callsById != null) {
                for (int i = 0; i < this.callsById.size(); ++i) {
                    VoiceCallKpiSession voiceCallKpiSession = this.callsById.valueAt(i);
                    try {
                        if (voiceCallKpiSession.timer != null) {
                            voiceCallKpiSession.timer.purge();
                            voiceCallKpiSession.timer.cancel();
                        }
                    } catch (Exception ignored) {
                    } finally {
                        voiceCallKpiSession.timer = null;
                    }
                }
            }
        }
        try {
            SurveyService surveyService = this.surveyManagerHolder.getSurveyManager();
            if (surveyService != null) {
                surveyService.removeSurveyConsumer(ServiceInfo.forService(TestType.VOICE).name);
            }
        } catch (TestErrorException testErrorException) {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Can\'t unregister surveyConsumerInterface : " + testErrorException);
        }
        // Open sessions are dropped without onCallTerminated, so no KPI is saved for them here.
        this.callsById.clear();
        // Cancels and clears endCallTimer so a pending idle timeout does not run after stop.
        if (this.endCallTimer != null) {
            this.endCallTimer.cancel();
            this.endCallTimer = null;
        }
        this.started.set(false);
    }

    @Override
    public final HashSet getRequiredEvents() {
        // Returns a new set on each call.
        HashSet eventTypes = new HashSet();
        eventTypes.add(EventType2.VOICE_CALL_STATE_CHANGED);
        eventTypes.add(EventType2.VOICE_CALL_HANGUP);
        eventTypes.add(EventType2.VOICE_CALL_STARTED);
        eventTypes.add(EventType2.VOICE_CALL_ENDED_NO_VSC);
        return eventTypes;
    }

    @Override
    public final String[] getPermissions() {
        return PERMISSIONS;
    }

    @Override
    public final void permissionsChanged() {
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "alertPermissionsChange()");
        // Re-checked on each permission change: stops when the state is disabled or either
        // permission is missing, and starts when allowed and not yet running.
        if (!this.state.isEnabled() || !this.storage.hasPermissions(PERMISSIONS)) {
            this.stopKpi();
        } else if (!this.started.get()) {
            this.startKpi();
        }
    }

    @Override
    public final boolean isEnabled() {
        // Phone type 0 is PHONE_TYPE_NONE. Voice capability comes from the inherited
        // telephonyManager; the null check and phone type come from the context's own service.
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        return telephonyManager != null && (telephonyManager.getPhoneType() != 0 && this.telephonyManager.isVoiceCapable());
    }

    /**
     * Called after the session has been removed from callsById. Finalizes the KPI, handles GPS,
     * rejects USSD codes, then saves at once or parks the session for EndCallTask, and may finally
     * request a survey.
     */
    public final void onCallTerminated(VoiceCallKpiSession session) {
        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "The call is terminated (" + session + ")");
        // Passes an empty list here, unlike the list holding Integer.MAX_VALUE that
        // handleCallLogEvent passes for a quick redial.
        session.stopCall(new ArrayList<>());
        EQVoiceKpi kpi = session.finalizeSession();
        session.prepareEvent();
        this.dispatchEvent(EventType2.VOICE_CALL_ENDED_NO_VSC, new SessionStartedEvent(), System.currentTimeMillis(), null);
        // When the key is inactive, the KPI is also just marked as GPS-collected.
        if (((CubeState) this.state).key.isActive() && !this.callbackNames.contains("EQVoiceTask")) {
            int mode = ((CubeState) this.state).key.mode;
            // Mode 4 starts GPS only after the call ends. In mode 3, GPS has run since the call
            // began (gpsCollector.startCollection in handleCallLogEvent), so its location request is cancelled and
            // the KPI saved now. Other modes, or a registered "EQVoiceTask" collector, just mark
            // GPS as done.
            if (mode == 4) {
                LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Start Gps on Mode : ON_EVENT");
                this.gpsCollector.startCollection(kpi);
            } else if (mode == 3 && !kpi.isExtraGpsCollected()) {
                LocationRequest locationRequest = (LocationRequest) this.gpsCollector.taskByKpi.get(kpi);
                if (locationRequest != null) {
                    locationRequest.cancel();
                }
                kpi.setExtraGpsCollected(true);
                KpiSaver.save(kpi, this.surveyManagerHolder);
            }
        } else {
            kpi.setExtraGpsCollected(true);
        }

        AnonymousFilter2 policy = this.privacyPolicy;
        StringBuilder builder = new StringBuilder();
        builder.append("My number is anonymous:");
        builder.append(session.phoneNumber);
        builder.append(" (");
        builder.append(policy);
        builder.append(")");
        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", builder.toString());
        // These defaults are kept when the KPI is rejected, so a later requestSurvey gets endId
        // -1, which maps to "default".
        int endId = -1;
        long scenarioId = -1L;
        boolean validKpi = true;
        // A number made of * and # codes around digits is a USSD request, not a voice call
        if (!TextUtils.isEmpty(session.phoneNumber) && session.phoneNumber.matches("^((\\*|#|\\*#|\\*\\*|##)(\\d{1,})((.*?))(\\*|#))$")) {
            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "My number is " + session.phoneNumber + " and he isn\'t anonymous, phone number is a USSD code");
            if (!this.callbackNames.contains("EQVoiceTask")) {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "KPI not valid");
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Number = " + session.phoneNumber);
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Dialing = " + session.establishingTime);
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Establishing = " + session.dialingTime);
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Offhook = " + session.offHookTime);
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Alerting = " + session.alertingTime);
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Active = " + session.pickUpTime);
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Idle = " + session.hangUpTime);
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Logs = " + session.logEnabled);
                validKpi = false;
            }
        } else {
            LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "good but maybe is USSD if is anonymous");
        }
        // For a valid KPI, records the end id and scenario id for the survey, arms askForSurvey,
        // and parks the session in waitingCalls so a quick redial of the same number can still
        // flag it.
        if (validKpi) {
            endId = kpi.getVoiceKpiPart().getEndId();
            scenarioId = kpi.getScenarioId();
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Result=" + kpi);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Number = " + kpi.getVoiceKpiPart().getPhoneNumber());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Dialing = " + session.establishingTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Establishing = " + session.dialingTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Offhook = " + session.offHookTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Alerting = " + session.alertingTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Active = " + session.pickUpTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Idle = " + session.hangUpTime);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Dialing = " + kpi.getVoiceKpiPart().getDialingTime());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Establishing = " + kpi.getVoiceKpiPart().getEstablishingTime());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Ringing = " + kpi.getVoiceKpiPart().getOutConnectedTime());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Active = " + kpi.getVoiceKpiPart().getConnectedTimeAgg());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Session time = " + kpi.getVoiceKpiPart().getOutSessionTime());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Status = " + kpi.getVoiceKpiPart().getEndId());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Direction = " + kpi.getVoiceKpiPart().getDirection());
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Logs = " + session.logEnabled);
            if (!this.callbackNames.contains("EQVoiceTask")) {
                this.askForSurvey = true;
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not add Kpi or show survey");
            }
            synchronized (this.waitingCalls) {
                this.waitingCalls.add(session);
            }
            // With store.verbose set, collection continues: a dispatcher runs every 1000 ms,
            // starting after 1000 ms, and EndCallTask finishes the session after the delay chosen
            // below.
            if (((CubeState) this.state).store.verbose) {
                TaskScheduler taskScheduler = session.taskScheduler;
                LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "launchExtraCollect()");
                taskScheduler.pendingFuture = taskScheduler.executor.scheduleAtFixedRate(taskScheduler.dispatcher, 1000L, 1000L, TimeUnit.MILLISECONDS);
                Timer endTimer = new Timer();
                ChannelConfig channelParams = ((CubeState) this.state).store;
                // Worked examples (maxChannels, redial): 3000 and 2000 give 3000; 0 and 2000 give
                // 2000; 2000 and 2000 give 2000; 0 and 0 give 5000. With no channel of type 4, or
                // no store, the delay is 5000.
                int delay;
                if (channelParams != null) {
                    if (channelParams.channelsByType.containsValue(4) && channelParams.getChannel(4) != null) {
                        ConfigLookup config = channelParams.getChannel(4);
                        Integer redialDelay;
                        if (config != null && (redialDelay = config.getIntValue("SAMEPHONE_REDIAL_DELAY")) != null) {
                            delay = redialDelay;
                        } else {
                            delay = 0;
                        }
                        // Use the larger positive value of both settings, else the default
                        int maxChannels = channelParams.maxChannels;
                        if (maxChannels <= 0 || maxChannels <= delay) {
                            if (delay <= 0 || delay <= maxChannels) {
                                if (maxChannels <= 0 || delay <= 0 || delay != maxChannels) {
                                    delay = 5000;
                                } else {
                                    delay = maxChannels;
                                }
                            }
                        } else {
                            delay = maxChannels;
                        }
                    } else {
                        delay = 5000;
                    }
                } else {
                    LogUtils.logWarning("V3D-EQ-VOICE-SLM", "No VoiceParams found.");
                    delay = 5000;
                }
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "EndCall Timer fired in : " + delay + " ms");
                EndCallTask endCallTask = new EndCallTask(session);
                // The task cancels this Timer itself when it runs.
                endCallTask.timer = endTimer;
                endTimer.schedule(endCallTask, delay);
            } else {
                // Without store.verbose the session is finished now: the hang-up event is
                // dispatched, then the KPI is saved unless "EQVoiceTask" is registered. No
                // EndCallTask is scheduled.
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Logs are enabled, or status calculation is disabled from config, don\'t launch call analysis for Jelly Bean process");
                session.prepareEvent();
                this.dispatchEvent(EventType2.VOICE_CALL_HANGUP, new SessionStartedEvent(), System.currentTimeMillis(), null);
                if (!this.callbackNames.contains("EQVoiceTask")) {
                    LogUtils.logDebug("V3D-EQ-VOICE-SLM", "No more callbacks for SSM voice: save Kpi");
                    kpi.setExtraRadioCollected(true);
                    KpiSaver.save(kpi, this.surveyManagerHolder);
                } else {
                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not save Kpi");
                }
            }
        }

        // Runs only when no other call is still tracked. A pending survey waits for EndCallTask
        // when a drop or caf filter exists and store.verbose is set; otherwise it is requested
        // now. With askForSurvey false, the requestSurvey call returns at once.
        if (this.callsById.size() == 0) {
            if (!this.callbackNames.contains("EQVoiceTask")) {
                if (this.askForSurvey) {
                    CubeState cubeState = (CubeState) this.state;
                    if (cubeState.getFilter("drop") == null && cubeState.getFilter("caf") == null || !((CubeState) this.state).store.verbose) {
                        this.requestSurvey(endId, scenarioId);
                        this.askForSurvey = false;
                    }
                } else {
                    this.requestSurvey(endId, scenarioId);
                    this.askForSurvey = false;
                }
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "SSM Voice Task, do not add Kpi or show survey");
                this.askForSurvey = false;
            }
            // Resets for the next call. The endCallTimer reference is dropped without being
            // cancelled.
            this.callsById.clear();
            this.currentCallId = 0;
            this.endCallTimer = null;
            return;
        }
        // Other calls are still tracked, so the survey and the reset wait for the last one.
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", "The call has not been found in the list, no action");
    }

    @Override
    public final void handleSurvey(EQSurveyImpl surveyWorker, EQSurveyORM data) {
        LogUtils.logInfo("V3D-EQ-VOICE-SLM", "onReceiveSurvey()");
        SurveyService surveyService = this.surveyManagerHolder.getSurveyManager();
        if (surveyWorker != null && surveyService != null) {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Received survey Worker : " + surveyWorker);
            surveyService.saveSurveyKpi(surveyWorker, data, null);
        } else {
            LogUtils.logWarning("V3D-EQ-VOICE-SLM", "No Survey Worker found");
        }
    }

    public final void requestSurvey(int endId, long scenarioId) {
        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "ask for survey (" + endId + ", " + this.askForSurvey + ")");
        // Does nothing unless askForSurvey is set. This method never resets the flag; its callers
        // do.
        if (this.askForSurvey) {
            String conditionKey;
            // Example: endId 2 gives "drop", and endId -1 from a rejected KPI gives "default".
            switch (endId) {
                case 0: {
                    conditionKey = "unknown";
                    break;
                }
                case 1: {
                    conditionKey = "success";
                    break;
                }
                case 2: {
                    conditionKey = "drop";
                    break;
                }
                case 3: {
                    conditionKey = "caf";
                    break;
                }
                case 4: {
                    conditionKey = "connected";
                    break;
                }
                case 5: {
                    conditionKey = "notconnected";
                    break;
                }
                default: {
                    conditionKey = "default";
                }
            }

            CubeState cubeState = (CubeState) this.state;
            ConfigSnapshot checkPoint = cubeState.getFilter(conditionKey);

            // If no filter exists for the specific key, the "default" filter is used.
            if (checkPoint == null) {
                checkPoint = cubeState.getFilter("default");
            }

            SurveyService surveyManager = this.surveyManagerHolder.getSurveyManager();

            // No survey is shown without both a filter and a survey service. Example: checkpoint
            // id 7 shows the survey with ids 7 and 1007. A TestCodeException is only logged.
            if (checkPoint != null && surveyManager != null) {
                try {
                    surveyManager.showSurvey(TestType.VOICE, scenarioId, checkPoint.id, checkPoint.id + 1000, ServiceInfo.forService(TestType.VOICE).name);
                } catch (TestCodeException testCodeException) {
                    LogUtils.logDebugException(testCodeException, "V3D-EQ-VOICE-SLM");
                }
            }
        }
    }

    /**
     * Maps a CallEvent state to its handling case, indexed by state minus 1: 4→1, 8→2, 9→3, 2→4,
     * 6→5, 10→6. States 1, 3, 5 and 7 map to 0. A state outside 1 to 10 would index out of bounds.
     */
    public abstract static class EventTypeMap {

        public static final int[] eventTypeIndex = new int[10];

        static {
            try {
                EventTypeMap.eventTypeIndex[3] = 1;
            } catch (NoSuchFieldError ignored0) {
            }
            try {
                EventTypeMap.eventTypeIndex[7] = 2;
            } catch (NoSuchFieldError ignored1) {
            }
            try {
                EventTypeMap.eventTypeIndex[8] = 3;
            } catch (NoSuchFieldError ignored2) {
            }
            try {
                EventTypeMap.eventTypeIndex[1] = 4;
            } catch (NoSuchFieldError ignored3) {
            }
            try {
                EventTypeMap.eventTypeIndex[5] = 5;
            } catch (NoSuchFieldError ignored4) {
            }
            try {
                EventTypeMap.eventTypeIndex[9] = 6;
            } catch (NoSuchFieldError ignored5) {
            }
        }
    }

    /**
     * Resolves the call id, finds or creates the session, records radio and network context for
     * the event, then stamps the time for its state. When called from EventHandler, the callsById
     * lock is held.
     */
    public final void handleCallLogEvent(CallEvent logEvent) {
        // Example: with currentCallId 3, an event with id -1 becomes call 3. An idle event with no
        // tracked call is dropped before any session or GPS work.
        if (logEvent.callId == -1) {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Call id is unknown (-1), set the current call id (" + this.currentCallId + ")");
            if (logEvent.state == 9 && this.callsById.size() == 0) {
                return;
            }
            logEvent.callId = this.currentCallId;
        } else {
            // A higher id moves a session stored under 0 to the new id, so a call first tracked
            // without a real id continues under that id. currentCallId follows the event id
            // whether it is higher or lower.
            if (logEvent.callId > this.currentCallId) {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Call ID (" + logEvent.callId + " is greater than the current call ID (" + this.currentCallId + ")");
                VoiceCallKpiSession remainingCall = callsById.get(0);
                if (remainingCall != null) {
                    callsById.remove(0);
                    callsById.put(logEvent.callId, remainingCall);
                }
            }
            this.currentCallId = logEvent.callId;
        }
        VoiceCallKpiSession call = callsById.get(logEvent.callId);

        if (call == null) {
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Call (" + logEvent.callId + ") not found in the list");
            final EQVoiceKpi kpi = new EQVoiceKpi(KpiMode.SLM);
            // In mode 3, GPS starts here with the call; onCallTerminated cancels its location
            // request and saves the KPI.
            if (((CubeState) this.state).key.mode == 3 && !this.callbackNames.contains("EQVoiceTask")) {
                LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Start GPs on Mode : During Event");
                this.gpsCollector.startCollection(kpi);
            }
            if (logEvent.state != 9) {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Create a new call");
                RadioEventFactory factory = new RadioEventFactory(this.radioEventCollector);
                call = new VoiceCallKpiSession(this.context, (CubeState) this.state, logEvent.direction, logEvent.timestamp, logEvent.timestamp, kpi, new VolteStatusResolver(factory), new VoiceSlmTracker(factory, new CallSettingsReader(this.context.getContentResolver())), factory, new NonNegativeValidator(), new CallInfoCollector(), new TaskScheduler(factory, this.host, new CallSettingsReader(this.context.getContentResolver())), this.host, new SubscriptionResolver(this.context, this.privacyPolicy), new NetworkKpiHolder(kpi.getNetworkInfos()), this.privacyPolicy);

                this.callsById.put(logEvent.callId, call);
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "flagWaitingCallWithSameNumber(" + logEvent.number + ")");
                // Quick-redial check: every waiting session with the same number, by
                // PhoneNumberUtils.compare, whose hang-up was within SAMEPHONE_REDIAL_DELAY is
                // stopped with a list holding Integer.MAX_VALUE. Example: hang-up at 10000, new
                // call at 13000, delay 5000 means it is stopped.
                if (logEvent.number != null) {
                    synchronized (this.waitingCalls) {
                        if (this.waitingCalls.size() > 0) {
                            Iterator<VoiceCallKpiSession> iterator = this.waitingCalls.iterator();
                            while (iterator.hasNext()) {
                                VoiceCallKpiSession waitingCall = iterator.next();
                                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Check if the current number is equal to " + waitingCall.phoneNumber);
                                if (PhoneNumberUtils.compare(logEvent.number, waitingCall.phoneNumber)) {
                                    if (this.isRedialTooSoon(waitingCall.hangUpTime, logEvent.timestamp)) {
                                        ArrayList<Integer> redialFlags = new ArrayList<>();
                                        redialFlags.add(Integer.MAX_VALUE);
                                        waitingCall.stopCall(redialFlags);
                                    }
                                } else {
                                    LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Redialing threshold time for a same number is passed");
                                }
                            }
                        }
                    }
                }
                this.dispatchEvent(EventType2.VOICE_CALL_STARTED, new SessionEndedEvent(), System.currentTimeMillis(), null);
            } else {
                LogUtils.logInfo("V3D-EQ-VOICE-SLM", "Received an IDL status without ongoing call, do nothing");
            }
        }
        if (call != null) {
            // Once set, logEnabled stays on for the session.
            if (logEvent.fromLog) {
                call.logEnabled = true;
            }
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "logEnable:" + call.logEnabled);

            long timestamp = logEvent.timestamp;
            int eventState = logEvent.state;
            EQWiFiKpiPart wifiPart = new EQWiFiKpiPart();
            KpiProviderHost callHost = call.kpiProviderHost;
            EQTechnologyKpiPart technologyPart = (EQTechnologyKpiPart) callHost.fillKpi(new EQTechnologyKpiPart());
            LogUtils.logWarning("V3D-EQ-VOICE-SLM", "addVoLTEDetected() : " + timestamp);
            EQRadioKpiPart radioPart = (EQRadioKpiPart) callHost.fillKpi(new EQRadioKpiPart());
            // Status 1 marks VoLTE, status 2 records the network event as WIFI, and any other
            // value uses the technology bearer.
            int volteStatus = call.voiceSlmTracker.getVoiceOverDataType(eventState, radioPart.getTechnology());
            call.volteDetected = volteStatus == 1;
            call.voiceSlmTracker.addEvent(timestamp, null, (EQWiFiKpiPart) callHost.fillKpi(wifiPart), volteStatus);
            NetworkKpiHolder networkHolder = call.networkKpiHolder;
            EQNetworkType technologyBearer = technologyPart.getTechnologyBearer();
            EQNetworkKpiPart networkPart = networkHolder.networkKpiPart;
            networkHolder.networkType = technologyBearer;
            if (volteStatus == 2) {
                EQNetworkType type = EQNetworkType.WIFI;
                networkPart.addEvent(type, type, timestamp);
            } else {
                networkPart.addEvent(technologyBearer, technologyBearer, timestamp);
            }

            // The first non-null number wins; later numbers do not replace it.
            if (logEvent.number != null && call.phoneNumber == null) {
                call.phoneNumber = logEvent.number;
            }
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "set Direction Status: " + logEvent.direction + " current:" + call.direction);
            // OUTGOING always overrides; other directions only replace UNKNOWN. Example: an
            // INCOMING session that gets an OUTGOING event becomes OUTGOING, while an OUTGOING
            // session keeps its direction on an UNKNOWN event.
            if (logEvent.direction == EQDirection.OUTGOING) {
                call.direction = logEvent.direction;
            } else if (call.direction == EQDirection.UNKNOWN) {
                call.direction = logEvent.direction;
            }
            LogUtils.logInfo("V3D-EQ-VOICE-SLM", "current Direction Status: " + call.direction);

            switch (EventTypeMap.eventTypeIndex[(logEvent.state - 1)]) {
                // Ringing, off-hook and answer times keep the first event's timestamp; repeats are
                // ignored.
                case 1: {
                    if (call.alertingTime == 0) {
                        call.alertingTime = logEvent.timestamp;
                        return;
                    }

                    return;
                }
                case 2: {
                    if (call.offHookTime == 0) {
                        call.offHookTime = logEvent.timestamp;
                        return;
                    }

                    return;
                }
                // Idle: records the hang-up, closes the radio info, removes the session, then
                // terminates it. Removal comes first so onCallTerminated sees only the remaining
                // calls.
                case 3: {
                    call.hangUpTime = logEvent.timestamp;
                    call.refreshRadioInfoEnds();
                    callsById.remove(logEvent.callId);
                    this.onCallTerminated(call);
                    return;
                }
                case 4: {
                    // lastState holds state minus 1. A repeated state 2 event (lastState 1) sets
                    // dialingTime, while the first one sets establishingTime.
                    if (call.lastState == (logEvent.state - 1)) {
                        call.dialingTime = logEvent.timestamp;
                    } else {
                        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "Set dialing start");
                        call.establishingTime = logEvent.timestamp;
                    }
                    call.lastState = (logEvent.state - 1);
                    return;
                }
                case 5: {
                    if (call.pickUpTime == 0) {
                        call.pickUpTime = logEvent.timestamp;
                        return;
                    }

                    return;
                }
                // State 10: if off-hook was seen, the call is closed like a normal hang-up.
                // Otherwise handover collection stops and hangUpTime is not set here. Both paths
                // end the session.
                case 6: {
                    if (call.offHookTime > 0) {
                        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "TIMEOUT_IDLE : OffHook received : consolidate call");
                        call.hangUpTime = logEvent.timestamp;
                        call.refreshRadioInfoEnds();
                    } else {
                        LogUtils.logVerbose("V3D-EQ-VOICE-SLM", "TIMEOUT_IDLE : No OffHook found");
                        call.stopCollectingHandOvers();
                    }
                    callsById.remove(logEvent.callId);
                    this.onCallTerminated(call);
                    return;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when channel 4 defines SAMEPHONE_REDIAL_DELAY and fewer than that many ms
     * have passed since the previous hang-up. Example: hang-up at 10000, now 16000, delay 5000
     * gives 6000, which is not below 5000, so false. With no rule it returns false.
     */
    public final boolean isRedialTooSoon(long previousHangUp, long currentTime) {
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", "checkRedialDelay()");
        CubeState cubeState = (CubeState) this.state;
        if (cubeState.store.channelsByType.containsValue(4) && cubeState.store.getChannel(4).getIntValue("SAMEPHONE_REDIAL_DELAY") != null) {
            int delayFromConfig = cubeState.store.getChannel(4).getIntValue("SAMEPHONE_REDIAL_DELAY");
            long difference = currentTime - previousHangUp;
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Difference between timestamps : " + difference);
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Delay from config : " + delayFromConfig);
            if (difference < delayFromConfig) {
                LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Delay Not Passed");
                return true;
            }
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Delay Passed");
        } else {
            LogUtils.logDebug("V3D-EQ-VOICE-SLM", "Didn\'t find rule to handle Redialing delay for same phone number");
        }
        return false;
    }
}
