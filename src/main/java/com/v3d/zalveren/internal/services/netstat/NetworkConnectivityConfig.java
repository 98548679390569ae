/*
 * Tracks one network connectivity session per SIM slot and turns changes in network state into
 * netstat KPIs. doStart restores sessions from a JSON file, finalizing those that are no longer
 * valid; otherwise it creates one empty slot per detected SIM. It then registers for
 * RADIO_NETSTAT_CHANGED and RADIO_LOCATION_CHANGED. dispatchEvent keeps the sessions list indexed
 * by slot number and closes a session into a KPI when the net state changes, handing that KPI to a
 * location request. It rewrites the persisted file after each update. doConfigure unregisters,
 * finalizes every live session with the given event type and wipes both the list and the file.
 */
package com.v3d.zalveren.internal.services.netstat;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import alerting.log.LogUtils;
import app.kpi2.BaseManager;
import app.kpi2.CollectState;
import app.kpi2.ExtractorChain;
import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import provider.LocationRequestFactory;
import app.kpi2.ManagerRegistry2;
import app.kpi2.SimContext;
import app.kpi2.SubscriptionResolver;
import app.location.client.LocationClient;
import app.persist.PersistedFile;
import event.model.EventType2;
import dorberen.GpsConfiguration;
import network.EQSimStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public final class NetworkConnectivityConfig
  extends BaseManager
  implements KpiListener {
    /**
     * Host that delivers events to dispatchEvent once registerCallback2 has been called; its
     * configManager receives the finalized KPIs.
     */
    public final KpiProviderHost controller;
  public final Looper looper;
  /**
   * Sessions indexed by SIM slot number, where a null entry marks a slot with no open session. The
   * list is shared by doStart, dispatchEvent and doConfigure, and it is written whole to
   * sessionStorage.
   */
  public final ArrayList sessions = new ArrayList();
  public final SubscriptionResolver settings;
  /**
   * JSON file that holds the sessions list so it survives a restart; it is cleared on stop or when
   * a restore fails.
   */
  public final PersistedFile sessionStorage;
  public final SessionValidator sessionValidator;
  public final SessionFinalizer sessionFinalizer;


  @Override
  public final String getName()
  {
    return "NetworkConnectivityConfig";
  }

  /**
   * Events this manager subscribes to; dispatchEvent acts only on these two and lets any other
   * type pass through unchanged.
   */
  @Override
  public final HashSet getSubEvents() {
    // a inserer dans une HashSet
    ConnectivityEventSet result = new ConnectivityEventSet();
    result.add(EventType2.RADIO_NETSTAT_CHANGED);
    result.add(EventType2.RADIO_LOCATION_CHANGED);
    return result;
  }

  @Override
  public final String getLabel() {
    return "NetworkConnectivityConfig";
  }

    /**
     * Receives a location request each time a session closes on a net-state change.
     */
    public final LocationClient taskScheduler;



  /**
   * Only wires dependencies; no file is read and no callback is registered until doStart runs.
   */
  public NetworkConnectivityConfig(Context context, CollectState collectState, KpiProviderHost controller, LocationClient locationScheduler, SubscriptionResolver settings, Looper looper) {
    super(context, collectState);
    PersistedFile sessionStorage = new PersistedFile(context, "NetworkConnectivityMultiState.log");
    SessionValidator sessionValidator = new SessionValidator(controller);
    SessionFinalizer sessionFinalizer = new SessionFinalizer();

    this.controller = controller;
    this.sessionStorage = sessionStorage;
    this.sessionValidator = sessionValidator;
    this.sessionFinalizer = sessionFinalizer;
    this.settings = settings;
    this.taskScheduler = locationScheduler;
    this.looper = looper;
  }

  //
  // init NetworkConnectivity
  //
  @Override
    public final void doStart() {
        KpiProviderHost controller = this.controller;
        // When collection is disabled, nothing is restored and no callback is registered, so no
        // events reach dispatchEvent.
        if (((CollectState) config).enabled) {
            {
                PersistedFile storage = this.sessionStorage;
                boolean fullRestore = false;
                LogUtils.logVerbose("V3D-EQ-NETSTAT-SLM", "restoreSessions()");
                ArrayList currentSessions = null;
                try {
                    PersistedSessions persistedSessions = null;
                    try {
                        String jsonString = PersistedFile.readText((File) storage.file);
                        Gson gson = (Gson) storage.gson;
                        persistedSessions = (PersistedSessions) gson.fromJson(jsonString, PersistedSessions.class);
                    } catch (Exception e) {
                        // unreadable or missing state is treated as none
                    }
                    // A missing or unparsable file leaves persistedSessions null, which falls
                    // through to the empty-slot setup below.
                    if (persistedSessions != null) {
                        currentSessions = new ArrayList();
                        ArrayList arrayList = persistedSessions.sessions;
                        for (Object item : arrayList) {
                            NetworkConnectivitySession networkConnectivitySession = (NetworkConnectivitySession) item;
                            // A stale session is finalized with no event id and its slot is kept
                            // as null, so the slot indexes of later sessions stay unchanged.
                            if (!this.sessionValidator.isSessionValid(networkConnectivitySession)) {
                                ManagerRegistry2 configManager = controller.configManager;
                                SessionFinalizer.finalizeSession(networkConnectivitySession, null, configManager);
                                currentSessions.add(null);
                            } else {
                                currentSessions.add(networkConnectivitySession);
                            }
                        }
                        // An empty persisted list counts as no restore, so the slot-count fallback
                        // still runs.
                        if (!currentSessions.isEmpty()) {
                            LogUtils.logVerbose("V3D-EQ-NETSTAT-SLM", "restore " + currentSessions.size());
                            fullRestore = true;
                        }
                    }
                } catch (Exception ex) {
                    // An error while validating or finalizing restored sessions discards the file;
                    // fullRestore stays false, so fresh empty slots are created instead.
                    LogUtils.logInfo("V3D-EQ-NETSTAT-SLM", "Failed to reload persisted state (" + ex.getMessage() + ")");
                    storage.clear();
                }
                if (!fullRestore) {
                    currentSessions = new ArrayList();
                    int numberOfSlots = 0;
                    Object scope;
                    SimContext subscriptionManager = this.settings.subscriptionManager;
                    ExtractorChain extractorChain = subscriptionManager.processorChain.sensorSource;
                    // The slot count comes from the subscription manager's telephony info; with no
                    // extractor or a null result it stays 0.
                    if (extractorChain != null) {
                        scope = extractorChain.extract(subscriptionManager.getTelephonyInfo(null, 0));
                        scope = (Integer) scope;
                    } else {
                        scope = null;
                    }
                    if (scope != null) {
                        numberOfSlots = (Integer) scope;
                    }
                    // At least one null slot is always created: for example, a result of 2 gives
                    // [null, null], while 0 gives [null].
                    for (int i = 0; i < Math.max(1, numberOfSlots); i++) {
                        currentSessions.add(i, null);
                    }
                    LogUtils.logVerbose("V3D-EQ-NETSTAT-SLM", "initListWithEmptySession(size:" + currentSessions.size() + ")");
                }
                // This appends rather than replaces, so the list must be empty here, as
                // doConfigure leaves it.
                this.sessions.addAll(currentSessions);
                // Registration comes last so that events only arrive once the slot list is in
                // place.
                controller.registerCallback2(this);
            }
        }
    }

  //
  // stop NetworkConnectivity
  //
  @Override
    public final void doConfigure(EventType2 eventType) {
        LogUtils.logVerbose("V3D-EQ-NETSTAT-SLM", "stop()");
        // Unregistering mirrors the enabled check in doStart; the finalization below runs either
        // way.
        if (((CollectState) config).enabled) {
            {
                this.controller.unregisterCallback(this);
            }
        }
        KpiProviderHost controller = this.controller;
        ManagerRegistry2 configManager = controller.configManager;
        ArrayList arrayList = this.sessions;
        // finalizeSession skips null slots; each live session is sent as a KPI tagged with
        // eventType.
        for (Object item : arrayList) {
            SessionFinalizer.finalizeSession((NetworkConnectivitySession) item, eventType, configManager);
        }
        // Clearing the file stops finalized sessions from being restored and reported again on the
        // next start.
        this.sessionStorage.clear();
        arrayList.clear();
    }

    @Override
    public final void dispatchEvent(EventType2 eventType, long duration, boolean success, EQKpiEventInterface eventInterface, EQSnapshotKpi currentKpi) {
        LogUtils.logVerbose("V3D-EQ-NETSTAT-SLM", "Receive event " + eventType + " with data " + eventInterface + " at " + duration);
        EQSimKpiPart simCardInfo = currentKpi.getSimInfo();
        // Events without a SIM slot number are dropped, and so are negative slots and SIMs whose
        // status is not READY.
        if (simCardInfo != null && simCardInfo.getSlotNumber() != null) {
            int slotNumber = simCardInfo.getSlotNumber().intValue();
            EQSimStatus simStatus = simCardInfo.getProtoStatus();
            LogUtils.logDebug("V3D-EQ-NETSTAT-SLM", eventType + " at sim slot " + slotNumber + " with status " + simStatus);
            if (slotNumber >= 0 && simStatus == EQSimStatus.READY) {

                ArrayList arrayList = this.sessions;

                NetworkConnectivitySession originalSession;
                // A slot beyond the end of the list is treated as having no session yet.
                if (slotNumber < arrayList.size()) {
                    originalSession = (NetworkConnectivitySession) arrayList.get(slotNumber);
                } else {
                    originalSession = null;
                }
                switch (eventType) {
                    case RADIO_NETSTAT_CHANGED: {
                        CollectState config = (CollectState) this.config;
                        // The config's retryCount is the value stored as the session's campaign
                        // id.
                        int campaignId = config.retryCount;
                        EQRadioKpiPart radioInfo = currentKpi.getRadioInfo();
                        // The first netstat event on a slot opens a session; the last
                        // under-coverage radio is seeded only when the current radio is under
                        // coverage.
                        if (originalSession == null) {
                            if (radioInfo.isUnderCoverage()) {
                                originalSession = new NetworkConnectivitySession(campaignId, currentKpi, radioInfo, radioInfo);
                            } else {
                                originalSession = new NetworkConnectivitySession(campaignId, currentKpi, null, radioInfo);
                            }
                        } else {
                            long diff = (currentKpi.getTimeStamp() - originalSession.getTimestamp());
                            LogUtils.logInfo("V3D-EQ-NETSTAT-SLM", diff + " in milliseconds between session time start and event time.");
                            // An unchanged net state leaves the session open; break exits the
                            // switch, so the session is still stored, updated and persisted below.
                            if (radioInfo.getNetState() == originalSession.getLastLocationSeen().getNetState()) {
                                break;
                            }
                            // The KPI spans from the session start to this snapshot, and its begin
                            // radio is the old session's last seen radio.
                            EQNetstatKpi kpi = originalSession.generateKpi(currentKpi);
                            LogUtils.logVerbose("V3D-EQ-NETSTAT-SLM", "onNetstatChange(session ID: " + kpi.getSessionId() + ", Sim slot: " + kpi.getSimInfos().getSlotNumber() + ", Network status (Begin): " + kpi.getRadioBegin().getNetworkStatus() + ", Network status (end): " + kpi.getRadioEnd().getNetworkStatus() + ", session time: " + kpi.getNetstatKpiPart().getSessionTime() + " s)");
                            System.out.println("getLocationRequest(" + kpi + ")");

                            GpsConfiguration config2 = config.networkPolicy;

                            // The KPI goes to NetstatKpiListener through a location request built
                            // from the config's networkPolicy and this looper.
                            NetstatKpiListener listener = new NetstatKpiListener(this, kpi);
                            LocationClient taskScheduler = this.taskScheduler;
                            taskScheduler.addRequest(LocationRequestFactory.create(taskScheduler, config2, looper, listener));


                            // A new session starts at this snapshot and inherits the last
                            // under-coverage radio, so coverage info carries across state changes.
                            originalSession = new NetworkConnectivitySession(campaignId, currentKpi, originalSession.getLastLocationUnderCoverage(), radioInfo);
                        }
                    }
                    break;
                    case RADIO_LOCATION_CHANGED: {
                        // Location changes only update an open session; they never create one.
                        if (originalSession != null) {
                            EQRadioKpiPart radioInfo = currentKpi.getRadioInfo();
                            // check valid data :
                            if (radioInfo.getProtoLac() != null && radioInfo.getProtoLac() > 0
                                    && radioInfo.getProtoCid() != null && radioInfo.getProtoCid() > 0) {

                                // update last location (not invalid)
                                originalSession.updateLastLocationSeen(radioInfo);
                                if (radioInfo.isUnderCoverage()) {
                                    // Update last good location
                                    originalSession.updateLastLocationUnderCoverage(radioInfo);
                                }
                            }
                        }
                    }
                    break;

                    // Any other event type still reaches the storing and persisting steps below
                    // with the session unchanged.
                    default:
                        break;
                }

                // An existing index is overwritten; for a slot past the end, the list is padded
                // with null slots and the entry is appended at its slot index.
                while (arrayList.size() < slotNumber) {
                    arrayList.add(null);
                }
                // For example, with size 1 and slot 3, two nulls are added to reach size 3, and
                // the session is appended at index 3.
                if (slotNumber < arrayList.size()) {
                    arrayList.set(slotNumber, originalSession);
                } else {
                    arrayList.add(originalSession);
                }


                // A null session here means the slot had no session and the event did not create
                // one, for example a location change before any netstat change.
                if (originalSession != null) {
                    // Update session with last snapshot received
                    originalSession.update(currentKpi);


                    LogUtils.logInfo("V3D-EQ-NETSTAT-SLM", "Session update with last snapshot");

                    try {
                        // The whole list, null slots included, is rewritten on every update; a
                        // write failure is only logged and the in-memory state is kept.
                        PersistedSessions persistedSessions = new PersistedSessions(arrayList);
                        this.sessionStorage.write(persistedSessions);
                    } catch (IOException e) {
                        LogUtils.logInfo("V3D-EQ-NETSTAT-SLM", "Failed to persist current state (" + e + ")");
                    }
                } else {
                    LogUtils.logInfo("V3D-EQ-NETSTAT-SLM", "Network connectivity session of sim slot index " + slotNumber + " is null");
                }

            }
        } else {
            LogUtils.logInfo("V3D-EQ-NETSTAT-SLM", "simIdentifier is null");
        }
    }
}
