/*
 * Turns a session into its final KPI, ending at the session's last updated snapshot, and sends it
 * to the config manager as a result request.
 */
package com.v3d.zalveren.internal.services.netstat;

import app.kpi2.JsonUtil;
import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

import alerting.log.LogUtils;
import app.kpi2.BundledRequest;
import app.kpi2.ManagerRegistry2;
import event.model.EventType2;

/**
 * SessionFinalizer
 */
public final class SessionFinalizer {
    /**
     * Finalize the given session
     */
    public final static void finalizeSession(NetworkConnectivitySession session, EventType2 pType, ManagerRegistry2 configManager) {
        // Null entries, which stand for empty SIM slots, are ignored, so callers can pass every
        // slot without checking.
        if (session != null) {
            LogUtils.logVerbose("V3D-EQ-NETSTAT-SLM", "Will finalize " + session + " with " + pType);
            EQKpiBase kpi = session.generateKpi(session.getLastUpdatedLocation());
            EQKpiBase eqKpiBase;
            // A null event type leaves the KPI without an event id, as happens for sessions
            // dropped during restore.
            if (pType != null) {
                eqKpiBase = kpi;
                eqKpiBase.setEventId(pType);
            } else {
                eqKpiBase = kpi;
            }
            Bundle extras = new Bundle();
            // The isResult flag is set to true on every request built here.
            extras.putSerializable("isResult", true);
            BundledRequest request = new BundledRequest(extras, eqKpiBase);
            JsonUtil.send(request, configManager);
        }
    }
}
