/*
 * Manages a survey from creation until it is answered or times out. createSurvey and showSurvey
 * store a row through the DAO manager and build an EQSurveyImpl whose pushId is the row id. They
 * then arm a timeout alarm and broadcast the new survey. submitSurvey and the timeout handler both
 * end in dispatchSurvey, which cancels that alarm, reloads the row, routes it and deletes it. The
 * pushId ties together the timeoutTimers entry, the PendingIntent request code, the receiver's
 * action and the stored row, and arming and dispatch share the map and the lazily built handler.
 */
package survey.service;

import app.kpi2.JsonUtil;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.j256.ormlite.dao.Dao;
import com.v3d.zalveren.external.manager.result.data.EQQuestionAnswerData;
import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyQuestionKpi;
import com.v3d.zalveren.internal.survey.service.EQAnswerImpl;
import com.v3d.zalveren.internal.survey.service.EQQuestionImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyInternal;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import alerting.log.LogUtils;

import app.error.TestCodeException;
import app.error.TestErrorException;
import app.survey.SurveyCallback;
import app.survey.dao.TechnicalKpiDaoService;
import app.test.KpiMode;
import app.test.TestType;

import event.model.EventType2;


import kernel.KernelMode;

import app.kpi2.AlarmUtil;
import app.kpi2.BaseManager;
import app.kpi2.BroadcastSender;
import app.kpi2.BundledRequest;
import app.kpi2.ConfigSnapshot;
import app.kpi2.KernelRepository;
import app.kpi2.KernelWorker;
import app.kpi2.ManagerRegistry2;
import app.kpi2.ParamSet;
import app.kpi2.SurveyAlarmManager;
import app.kpi2.SurveyReceiver;
import app.kpi2.SurveySubmitter;

import util.StringUtils;

import util.DateFormatter;

/**
 * Keeps survey rows in the technical DAO and arms one timeout alarm per survey pushId. Answered surveys
 * go either to the KPI pipeline (OCM) or to the consumer registered under the row's provider name.
 */
public final class SurveyService extends BaseManager implements SurveySubmitter {

    /**
     * Maps provider name to SurveyCallback. addSurveyConsumer fills it, and dispatchSurvey reads
     * it to route non-OCM surveys. A null name is rejected before it can become a key.
     */
    public final HashMap consumers;
    /**
     * Every database access looks up the "dao_manager" entry here, and saveSurveyKpi also sends
     * its KPI to this registry.
     */
    public final ManagerRegistry2 serviceRegistry;
    public final BroadcastSender broadcaster;
    public final Looper looper;
    /**
     * Supplies the dqaId stamped on each survey KPI.
     */
    public final KernelWorker settings;
    /**
     * Created when the first timer is armed, then reused for every later survey on the
     * constructor's looper.
     */
    public SurveyTimeoutHandler timeoutHandler;
    /**
     * Maps survey pushId (as Integer) to its SurveyAlarmManager.
     */
    public HashMap timeoutTimers;

    public SurveyService(Context context, ManagerRegistry2 serviceRegistry, ParamSet paramSet, BroadcastSender broadcastSender, Looper looper, KernelWorker kernelWorker) {
        super(context, paramSet);
        this.consumers = new HashMap();
        this.serviceRegistry = serviceRegistry;
        this.broadcaster = broadcastSender;
        this.looper = looper;
        this.settings = kernelWorker;
    }

    @Override
    public final String getName() {
        return "SURVEY";
    }

    @Override
    public final void doStart() {
    }

    @Override
    public final void doConfigure(EventType2 eventType2) {
    }

    /**
     * Creates an OCM survey for surveyId with a zero scenario id and provider name "OCM". The
     * request code is surveyId plus 1000, so surveyId 5 stores request code 1005. The row is saved
     * before the config entry is looked up. A missing entry therefore returns null with the row
     * already stored, no alarm armed and nothing broadcast.
     */
    public final EQSurveyImpl createSurvey(int surveyId) throws TestCodeException {
        TestType testType = TestType.CHAINED_TEST;
        KpiMode kpiMode = KpiMode.OCM;
        EQSurveyORM eQSurveyORM = new EQSurveyORM(testType, kpiMode, 0L, Integer.valueOf(surveyId), "OCM");
        int requestCode = surveyId + 1000;
        eQSurveyORM.setRequestCode(requestCode);
        saveSurveyToDb(eQSurveyORM);
        ConfigSnapshot configSnapshot = ((ParamSet) this.config).getEntry(surveyId);
        if (configSnapshot == null) {
            return null;
        }
        EQSurveyImpl eQSurveyImpl = new EQSurveyImpl(eQSurveyORM.getSurveyId().intValue(), new EQSurveyInternal(configSnapshot), requestCode);
        // pushId is read from the row after the save. It then keys the timer, the alarm request
        // code and the later reload.
        eQSurveyImpl.pushId = eQSurveyORM.getId();
        // The alarm fires configSnapshot.duration milliseconds from now on the elapsed-realtime
        // clock.
        startTimeoutTimer(configSnapshot.duration, eQSurveyImpl);
        LogUtils.logDebug("V3D-EQ-SURVEY", "sendSurveyAvailable()");
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.v3d.vallelix.equalone.EXTRA_SURVEY", eQSurveyImpl);
        // These values differ from showSurvey, which sends the test type ordinal and mode 1.
        bundle.putInt("com.v3d.vallelix.equalone.EXTRA_SERVICE", 20);
        bundle.putInt("com.v3d.vallelix.equalone.EXTRA_MODE", 0);
        this.broadcaster.sendBroadcast(this.appContext, "com.v3d.equalone.ACTION_NEW_SURVEY", bundle);
        return eQSurveyImpl;
    }

    /**
     * Reads the stored row by its id, which callers pass as the pushId. Any failure is logged and
     * rethrown as TestCodeException 7000. A null result is handed back unchanged, and
     * dispatchSurvey turns it into TestErrorException 11005.
     */
    public final EQSurveyORM loadSurveyFromDb(int uniqueId) throws TestCodeException {
        LogUtils.logVerbose("V3D-EQ-SURVEY", "getSurveyFromDB");
        TechnicalKpiDaoService technicalKpiDaoService = (TechnicalKpiDaoService) this.serviceRegistry.managers.get("dao_manager");
        try {
            // getClass on a null manager throws NullPointerException, so a registry without
            // "dao_manager" lands in the catch below.
            technicalKpiDaoService.getClass();
            return (EQSurveyORM) TechnicalKpiDaoService.getTechnicalForId(Integer.valueOf(uniqueId));
        } catch (Exception e) {
            LogUtils.logDebug("V3D-EQ-SURVEY", e.toString());
            throw new TestCodeException(7000, "Failed to get Survey from DataBase : ", e);
        }
    }

    /**
     * triggerAtMillis is a delay added to the current elapsed realtime to give the AlarmManager
     * trigger time, and callers pass the config duration. One alarm and one receiver are kept per survey pushId.
     */
    public final void startTimeoutTimer(long triggerAtMillis, EQSurveyImpl surveyImpl) {
        LogUtils.logVerbose("V3D-EQ-SURVEY", "initTimeOutTimer");
        // The map and the handler are both built lazily here, so dispatchSurvey must cope with
        // timeoutTimers still being null.
        if (this.timeoutTimers == null) {
            this.timeoutTimers = new HashMap();
        }
        if (this.timeoutHandler == null) {
            this.timeoutHandler = new SurveyTimeoutHandler(this, this.looper);
        }
        EQSurveyInternal eQSurveyInternal = surveyImpl.surveyInternal;
        // Without surveyInternal nothing is armed and nothing is stored in timeoutTimers.
        if (eQSurveyInternal == null) {
            LogUtils.logWarning("V3D-EQ-SURVEY", "Can't start timer because of NPE");
            return;
        }
        SurveyAlarmManager surveyAlarmManager = new SurveyAlarmManager();
        // Pairs the shared timeout handler with this survey; the receiver registered below is
        // built around this object.
        surveyAlarmManager.config = this.timeoutHandler;
        surveyAlarmManager.surveyImpl = surveyImpl;
        Locale locale = Locale.FRANCE;
        LogUtils.logDebug("V3D-EQ-SURVEY", "startTimeOutTimerAtFixedDate : " + DateFormatter.format(triggerAtMillis, locale));
        // The action is suffixed with pushId so each survey gets its own intent, PendingIntent and
        // receiver filter.
        String str = SurveyAlarmManager.getTimeoutAction() + surveyAlarmManager.surveyImpl.pushId;
        Intent intent = new Intent(str);
        intent.putExtra("com.v3d.zalveren.EXTRA_REQUEST_CODE", surveyImpl.pushId);
        KernelRepository repository = KernelRepository.getInstance();
        KernelMode kernelMode = KernelMode.FULL;
        Context applicationContext = repository.getKernel(kernelMode).getApplicationContext();
        // The request code pushId, together with the same action and flags, is what lets dispatchSurvey
        // rebuild and cancel this PendingIntent.
        PendingIntent broadcast = PendingIntent.getBroadcast(applicationContext, surveyImpl.pushId, intent, 67108864 | 134217728);
        LogUtils.logWarning("V3D-EQ-SURVEY", "Set timeout alarm with request code " + surveyImpl.pushId + " at " + DateFormatter.format(triggerAtMillis, locale));
        AlarmManager alarmManager = (AlarmManager) applicationContext.getSystemService("alarm");
        // If the alarm service or the PendingIntent is missing, no alarm is set, but the receiver
        // is still registered and the map entry stored.
        if (alarmManager != null && broadcast != null) {
            // Example: with a duration of 60000 and elapsedRealtime at 1000000, the trigger is
            // 1060000. Exact delivery is used only when AlarmUtil allows it; otherwise set lets
            // the system deliver later.
            if (AlarmUtil.canScheduleExactAlarm(applicationContext)) {
                alarmManager.setExact(2, SystemClock.elapsedRealtime() + triggerAtMillis, broadcast);
            } else {
                alarmManager.set(2, SystemClock.elapsedRealtime() + triggerAtMillis, broadcast);
            }
        }
        if (surveyAlarmManager.alarmHandler == null) {
            surveyAlarmManager.alarmHandler = new SurveyReceiver(surveyAlarmManager);
        }
        // The receiver listens on the same pushId-suffixed action as the alarm intent, so only
        // this survey's alarm reaches it.
        ContextCompat.registerReceiver(KernelRepository.getInstance().getKernel(kernelMode).getApplicationContext(), surveyAlarmManager.alarmHandler, new IntentFilter(SurveyAlarmManager.getTimeoutAction() + surveyAlarmManager.surveyImpl.pushId), 4);
        // Arming twice for the same pushId replaces the map entry without cancelling the earlier alarm
        // or unregistering the earlier receiver.
        this.timeoutTimers.put(Integer.valueOf(surveyImpl.pushId), surveyAlarmManager);
    }

    /**
     * Entry point for an answered survey. The argument must be an EQSurveyImpl or the cast throws
     * ClassCastException, and str is passed on as servicesInOcm.
     */
    @Override
    public final void submitSurvey(EQSurvey eQSurvey, String str) throws TestErrorException, TestCodeException {
        LogUtils.logVerbose("V3D-EQ-SURVEY", "send(" + eQSurvey + ")");
        EQSurveyImpl eQSurveyImpl = (EQSurveyImpl) eQSurvey;
        // scheduledTime (the scenario id) must be positive, otherwise TestCodeException with code Integer.MAX_VALUE. inUse picks 0,
        // and its absence picks 2.
        if (eQSurveyImpl.scheduledTime <= 0) {
            throw new TestCodeException(Integer.MAX_VALUE, "This survey haven't scenario ID");
        }
        dispatchSurvey(eQSurveyImpl, eQSurveyImpl.inUse ? 0 : 2, str);
    }

    /**
     * Finishes a survey for both the submit path and the timeout path. It first cancels the
     * survey's timer, then reloads the row by pushId, routes it by service mode and deletes it. A
     * null survey throws TestErrorException 11000 before any of this happens.
     */
    public final void dispatchSurvey(EQSurveyImpl eQSurveyImpl, int status, String str) throws TestErrorException, TestCodeException {
        if (eQSurveyImpl == null) {
            LogUtils.logWarning("V3D-EQ-SURVEY", "Try to save Survey with null value");
            throw new TestErrorException(11000, "Try to save Survey with null value");
        }
        LogUtils.logVerbose("V3D-EQ-SURVEY", "sendSurvey : " + eQSurveyImpl + " ; is complete : " + eQSurveyImpl.inUse);
        HashMap hashMap = this.timeoutTimers;
        // Cancelling is skipped when no timer was ever armed or the entry is already gone, as on a
        // second dispatch of the same pushId.
        if (hashMap != null && hashMap.get(Integer.valueOf(eQSurveyImpl.pushId)) != null) {
            LogUtils.logDebug("V3D-EQ-SURVEY", "cancelTimeOutTimer for survey : " + ((SurveyAlarmManager) this.timeoutTimers.get(Integer.valueOf(eQSurveyImpl.pushId))).surveyImpl);
            SurveyAlarmManager surveyAlarmManager = (SurveyAlarmManager) this.timeoutTimers.get(Integer.valueOf(eQSurveyImpl.pushId));
            if (surveyAlarmManager.surveyImpl != null) {
                LogUtils.logVerbose("V3D-EQ-SURVEY", "Cancel timeout alarm with requestCode: " + surveyAlarmManager.surveyImpl.pushId);
                Context applicationContext = KernelRepository.getInstance().getKernel(KernelMode.FULL).getApplicationContext();
                if (surveyAlarmManager.alarmHandler != null) {
                    try {
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered. That case is only logged, so the alarm is still
                        // cancelled.
                        applicationContext.getApplicationContext().unregisterReceiver(surveyAlarmManager.alarmHandler);
                    } catch (IllegalArgumentException unused) {
                        LogUtils.logWarning("V3D-EQ-SURVEY", "Broadcast don't exist.");
                    }
                }
                // The intent is rebuilt with the same action, request code and flags as in
                // startTimeoutTimer. getBroadcast therefore yields a PendingIntent matching the
                // armed one, and cancel removes that alarm.
                Intent intent = new Intent(SurveyAlarmManager.getTimeoutAction() + surveyAlarmManager.surveyImpl.pushId);
                intent.putExtra("com.v3d.zalveren.EXTRA_REQUEST_CODE", surveyAlarmManager.surveyImpl.pushId);
                PendingIntent broadcast = PendingIntent.getBroadcast(applicationContext.getApplicationContext(), surveyAlarmManager.surveyImpl.pushId, intent, 67108864 | 134217728);
                AlarmManager alarmManager = (AlarmManager) applicationContext.getApplicationContext().getSystemService("alarm");
                if (alarmManager != null && broadcast != null) {
                    alarmManager.cancel(broadcast);
                }
            } else {
                LogUtils.logVerbose("V3D-EQ-SURVEY", "Try to Cancel timeout alarm without requestCode");
            }
            // The entry is dropped even when surveyImpl was null and nothing could be cancelled.
            this.timeoutTimers.remove(Integer.valueOf(eQSurveyImpl.pushId));
        }
        // The timer is already cancelled at this point. A TestCodeException from this load
        // therefore leaves the survey with neither an alarm nor a dispatch.
        EQSurveyORM loadSurveyFromDb = loadSurveyFromDb(eQSurveyImpl.pushId);
        LogUtils.logVerbose("V3D-EQ-SURVEY", "Survey DB Object = " + loadSurveyFromDb);
        if (loadSurveyFromDb == null) {
            LogUtils.logWarning("V3D-EQ-SURVEY", "Failed to get EQSurveyORM from DataBase");
            throw new TestErrorException(11005, "Survey not found into DataBase, maybe already answered or timeout");
        }
        // OCM rows go to the KPI pipeline whatever their provider name. Other modes need a
        // provider name and a consumer registered under it. Example: an SLM row with provider "X"
        // reaches its callback only if addSurveyConsumer("X", ...) ran earlier; otherwise only a
        // warning is logged.
        if (loadSurveyFromDb.getServiceMode() == KpiMode.OCM) {
            saveSurveyKpi(eQSurveyImpl, loadSurveyFromDb, str);
        } else if (loadSurveyFromDb.getProviderName() != null) {
            HashMap hashMap2 = this.consumers;
            if (!hashMap2.isEmpty()) {
                if (hashMap2.keySet().contains(loadSurveyFromDb.getProviderName())) {
                    ((SurveyCallback) hashMap2.get(loadSurveyFromDb.getProviderName())).handleSurvey(eQSurveyImpl, loadSurveyFromDb);
                } else {
                    StringBuilder sb = new StringBuilder("No SurveyConsumerInterfaces found for provider : ");
                    sb.append(loadSurveyFromDb.getProviderName());
                    LogUtils.logWarning("V3D-EQ-SURVEY", sb.toString());
                }
            } else {
                LogUtils.logWarning("V3D-EQ-SURVEY", "No SurveyConsumerInterfaces found to send surveyWorker");
            }
        } else {
            LogUtils.logWarning("V3D-EQ-SURVEY", "No Provider linked to this DB Object");
        }
        // The row is deleted on every path that gets here, including the unrouted ones, so the
        // same pushId cannot be reloaded afterwards. A failed delete is only logged.
        removeSurveyFromDb(loadSurveyFromDb);
    }

    /**
     * Turns the answered questions into an EQSurveyKpi and sends it through JsonUtil with isResult
     * FALSE. Answers keep their list order: the first pair goes to index 0, the second to index 1,
     * and so on. An empty answer list sends nothing, yet dispatchSurvey still deletes the row.
     */
    public final void saveSurveyKpi(EQSurveyImpl eQSurveyImpl, EQSurveyORM eQSurveyORM, String servicesInOcm) {
        LogUtils.logVerbose("V3D-EQ-SURVEY", "fillSurveyKpi");
        if (eQSurveyImpl.questionAnswers.isEmpty()) {
            LogUtils.logDebug("V3D-EQ-SURVEY", "Survey Empty");
            return;
        }
        EQSurveyKpi eQSurveyKpi = new EQSurveyKpi();
        // The dqaId is read from the stored settings on each call.
        eQSurveyKpi.setDqaId(this.settings.settings.loadSettings().dqaId);
        // Iterates over a copy of the answers
        Iterator it = new ArrayList(eQSurveyImpl.questionAnswers).iterator();
        int index = 0;
        while (it.hasNext()) {
            EQQuestionAnswerData eQQuestionAnswerData = (EQQuestionAnswerData) it.next();
            EQQuestionImpl eQQuestionImpl = eQQuestionAnswerData.question;
            EQAnswerImpl eQAnswerImpl = eQQuestionAnswerData.answer;
            String comment = eQAnswerImpl.comment;
            boolean freeText = eQAnswerImpl.freeText;
            int answerId = eQAnswerImpl.answerId;
            // A non-empty comment is sent in place of the label as the answer text.
            if (TextUtils.isEmpty(comment)) {
                eQSurveyKpi.addQuestionsResponses(index, new EQSurveyQuestionKpi(eQQuestionImpl.nextQuestionId, eQQuestionImpl.label, new EQSurveyAnswerKpi(answerId, eQAnswerImpl.label, freeText)));
            } else {
                eQSurveyKpi.addQuestionsResponses(index, new EQSurveyQuestionKpi(eQQuestionImpl.nextQuestionId, eQQuestionImpl.label, new EQSurveyAnswerKpi(answerId, eQAnswerImpl.comment, freeText)));
            }
            index++;
        }
        Long scenarioId = eQSurveyORM.getScenarioId();
        // A positive scenario id from the row wins; otherwise scheduledTime from the survey is used. A null
        // scenario id would throw NullPointerException on unboxing.
        if (scenarioId > 0) {
            eQSurveyKpi.setScenarioId(scenarioId);
        } else {
            eQSurveyKpi.setScenarioId(eQSurveyImpl.scheduledTime);
        }
        eQSurveyKpi.setService(eQSurveyORM.getService());
        eQSurveyKpi.setServiceMode(eQSurveyORM.getServiceMode());
        eQSurveyKpi.setSurveyId(eQSurveyORM.getSurveyId());
        // On the timeout path servicesInOcm is null, so the value is left unset.
        if (servicesInOcm != null) {
            eQSurveyKpi.setServicesInOcm(servicesInOcm);
        }
        LogUtils.logDebug("V3D-EQ-SURVEY", "Save Survey Kpi : " + eQSurveyKpi);
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", Boolean.FALSE);
        JsonUtil.send(new BundledRequest(bundle, eQSurveyKpi), this.serviceRegistry);
    }

    /**
     * Deletes the stored row. Every failure is logged and swallowed, including a missing
     * "dao_manager" entry, so callers continue as if the delete succeeded.
     */
    public final void removeSurveyFromDb(EQSurveyORM eQSurveyORM) {
        LogUtils.logVerbose("V3D-EQ-SURVEY", "removeSurveyFromDB");
        TechnicalKpiDaoService technicalKpiDaoService = (TechnicalKpiDaoService) this.serviceRegistry.managers.get("dao_manager");
        try {
            technicalKpiDaoService.getClass();
            TechnicalKpiDaoService.deleteTechnical(eQSurveyORM);
        } catch (Exception e) {
            LogUtils.logDebug("V3D-EQ-SURVEY", e.toString());
        }
    }

    /**
     * Registers a callback under a provider name, which dispatchSurvey matches against the row's
     * provider name. A null name throws IllegalArgumentException rather than the declared
     * TestErrorException. A name already present throws TestErrorException 11006 and keeps the
     * earlier callback.
     */
    public final void addSurveyConsumer(String str, SurveyCallback surveyCallback) throws TestErrorException {
        LogUtils.logDebug("V3D-EQ-SURVEY", "addSurveyConsumerInterface()");
        if (str == null) {
            LogUtils.logWarning("V3D-EQ-SURVEY", "Null params, don't add survey consumer");
            throw new IllegalArgumentException();
        }
        HashMap hashMap = this.consumers;
        if (hashMap.containsKey(str)) {
            LogUtils.logDebug("V3D-EQ-SURVEY", "Provider already registered : ".concat(str));
            throw new TestErrorException(11006, "EQSurveyConsumerInterface already registered in EQSurveyService");
        }
        LogUtils.logDebug("V3D-EQ-SURVEY", "Add New Survey ConsumerInterface : ".concat(str));
        hashMap.put(str, surveyCallback);
    }

    /**
     * Returns true after removing the name and never returns false. It throws TestErrorException
     * 11007 both when no consumers exist and when the name is not registered.
     */
    public final boolean removeSurveyConsumer(String str) throws TestErrorException {
        LogUtils.logDebug("V3D-EQ-SURVEY", "unregisterSurveyConsumerInterface()");
        HashMap hashMap = this.consumers;
        if (hashMap.isEmpty()) {
            LogUtils.logWarning("V3D-EQ-SURVEY", "No SurveyConsumerInterface found to be unregistered");
            throw new TestErrorException(11007, "No EQSurveyConsumerInterface registered");
        } else if (hashMap.keySet().contains(str)) {
            hashMap.remove(str);
            return true;
        } else {
            LogUtils.logWarning("V3D-EQ-SURVEY", "No SurveyConsumerInterfaces found for provider : " + str);
            throw new TestErrorException(11007, StringUtils.concat("No EQSurveyConsumerInterface found for provider : ", str));
        }
    }

    /**
     * Creates an SLM survey for provider str with the caller's scenario id and request code, so
     * its answer is routed to the consumer registered under str. As in createSurvey, the row is
     * stored even without a config entry, and then nothing else happens. TICKET surveys get no
     * timeout alarm, so they stay stored until dispatched.
     */
    public final void showSurvey(TestType testType, Long scenarioId, int surveyId, int requestCode, String str) throws TestCodeException {
        ConfigSnapshot configSnapshot;
        LogUtils.logDebug("V3D-EQ-SURVEY", "showSurvey asked by provider : " + str);
        EQSurveyORM eQSurveyORM = new EQSurveyORM(testType, KpiMode.SLM, scenarioId, Integer.valueOf(surveyId), str);
        eQSurveyORM.setRequestCode(requestCode);
        ParamSet paramSet = (ParamSet) this.config;
        if (paramSet.getEntry(surveyId) != null) {
            configSnapshot = paramSet.getEntry(surveyId);
        } else {
            LogUtils.logWarning("V3D-EQ-SURVEY", "Failed to get Survey Configuration for TBQ");
            configSnapshot = null;
        }
        saveSurveyToDb(eQSurveyORM);
        if (configSnapshot == null) {
            return;
        }
        EQSurveyImpl eQSurveyImpl = new EQSurveyImpl(eQSurveyORM.getSurveyId().intValue(), new EQSurveyInternal(configSnapshot), requestCode);
        eQSurveyImpl.pushId = eQSurveyORM.getId();
        if (testType != TestType.TICKET) {
            startTimeoutTimer(configSnapshot.duration, eQSurveyImpl);
        }
        // scheduledTime comes from the stored scenario id, so a positive scenario id lets a later
        // submitSurvey pass its check, while 0 makes it throw.
        eQSurveyImpl.scheduledTime = eQSurveyORM.getScenarioId().longValue();
        LogUtils.logDebug("V3D-EQ-SURVEY", "sendSurveyAvailable()");
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.v3d.vallelix.equalone.EXTRA_SURVEY", eQSurveyImpl);
        // These differ from the 20 and 0 that createSurvey sends.
        bundle.putInt("com.v3d.vallelix.equalone.EXTRA_SERVICE", testType.ordinal());
        bundle.putInt("com.v3d.vallelix.equalone.EXTRA_MODE", 1);
        this.broadcaster.sendBroadcast(this.appContext, "com.v3d.equalone.ACTION_NEW_SURVEY", bundle);
    }

    /**
     * Inserts or updates the row through the ORMLite DAO for its class, and createOrUpdate chooses
     * by the row's id. The inner catch logs under the DB tag and rethrows. The outer catch wraps
     * every failure as TestCodeException 7000.
     */
    public final void saveSurveyToDb(EQSurveyORM eQSurveyORM) throws TestCodeException {
        TechnicalKpiDaoService technicalKpiDaoService = (TechnicalKpiDaoService) this.serviceRegistry.managers.get("dao_manager");
        LogUtils.logVerbose("V3D-EQ-SURVEY", "saveSurveyToDB : ".concat(String.valueOf(eQSurveyORM)));
        try {
            technicalKpiDaoService.getClass();
            LogUtils.logInfo("V3D-EQ-DB", "saveSingleTechnicalToDataBase : " + eQSurveyORM.toString());
            Dao technicalDao = TechnicalKpiDaoService.getTechnicalDao(eQSurveyORM.getClass());
            try {
                technicalDao.createOrUpdate(eQSurveyORM);
            } catch (Exception e) {
                LogUtils.logWarning("V3D-EQ-DB", e.toString());
                throw e;
            }
        } catch (Exception ex) {
            LogUtils.logDebug("V3D-EQ-SURVEY", ex.toString());
            throw new TestCodeException(7000, "Failed to save survey to DataBase", ex);
        }
    }
}
