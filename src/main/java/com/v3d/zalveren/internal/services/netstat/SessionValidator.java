/*
 * Decides whether a restored session can be resumed by comparing it with the current radio state
 * of its SIM slot.
 */
package com.v3d.zalveren.internal.services.netstat;

import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;

import alerting.log.LogUtils;
import app.kpi2.KpiProviderHost;

/**
 * Session validator
 */
    public final class SessionValidator {
        public final KpiProviderHost controller;

        public SessionValidator(KpiProviderHost controller) {
            this.controller = controller;
        }

        public final boolean isSessionValid(NetworkConnectivitySession session) {
            // A null session, or one whose SIM info has no slot number, is invalid.
            Integer simIdentifier = session != null ? session.getSimInformation().getSlotNumber() : null;
            if (simIdentifier != null) {
                // Fills a fresh radio part with the slot's present state, taken from the
                // controller.
                EQRadioKpiPart radioInfo = (EQRadioKpiPart) this.controller.fillKpiForSim(simIdentifier.intValue(), new EQRadioKpiPart());
                long currentTime = System.currentTimeMillis();
                LogUtils.logVerbose("V3D-EQ-NETSTAT-SLM",
                        "Will check for " + session + " & " + radioInfo + " & " + currentTime);
                // still valid if the network state is unchanged and the last update is at most 5 minutes old
                if (session.getLastLocationSeen().getNetState() == radioInfo.getNetState()
                        && currentTime - session.getLastUpdatedLocation().getTimeStamp() <= 300000L) {
                    // For example, an update 300000 ms old with the same net state is still valid,
                    // while one 300001 ms old is not.
                    return true;
                }
            }

            // doStart finalizes and drops invalid sessions rather than resuming them.
            return false;
        }



}
