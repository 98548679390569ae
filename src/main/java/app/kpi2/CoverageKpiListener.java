/*
 * Feeds radio readings into a CoverageDetector's per-subscription trackers. It subscribes to RSSI
 * change and network-state change events. On either event it takes the radio part from the KPI
 * snapshot and logs it. Unless the detector's coverage configuration is in mode 1, it passes that
 * part, together with the tracker for the event's SIM subscription id, to
 * CoverageDetector.applyRadioInfo.
 */
package app.kpi2;

import alerting.log.LogUtils;
import alerting.util.RadioNetstatChangedEvent;
import alerting.util.RadioRssiChangedEvent;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import event.model.EventType2;

import java.util.HashMap;
import java.util.HashSet;

public final class CoverageKpiListener
    implements KpiListener
{

    public CoverageKpiListener(CoverageDetector coveragedetector)
    {
        radioState = coveragedetector;
    }

    @Override
    public final HashSet getSubEvents()
    {
        // The initial capacity of 2 matches the two event types added.
        HashSet hashset = new HashSet(2);
        hashset.add(EventType2.RADIO_RSSI_CHANGED);
        hashset.add(EventType2.RADIO_NETSTAT_CHANGED);
        return hashset;
    }

    @Override
    public final void dispatchEvent(EventType2 eventtype2, long l, boolean flag, EQKpiEventInterface eqkpieventinterface, EQSnapshotKpi eqsnapshotkpi)
    {
        CoverageDetector coveragedetector = radioState;
        HashMap hashmap = coveragedetector.radioParts;
        if(eventtype2 == EventType2.RADIO_NETSTAT_CHANGED || eventtype2 == EventType2.RADIO_RSSI_CHANGED)
        {
            EQRadioKpiPart eqradiokpipart = eqsnapshotkpi.getRadioInfo();
            LogUtils.logInfo("V3D-EQ-COVERAGE-SLM", (new StringBuilder("Receive radio information : ")).append(eqradiokpipart).append(" For event : EVENT_ON_RADIO_CHANGE").toString());
            // The detector's state must be a CoverageConfig, or this cast throws
            // ClassCastException; in mode 1 the reading is logged but not applied.
            if(((CoverageConfig)coveragedetector.state).mode != 1)
            {
                // The tracker is looked up in radioParts by subscription id, and a missing key
                // passes null on as is. An event object of neither class applies nothing.
                if(eqkpieventinterface instanceof RadioRssiChangedEvent)
                    CoverageDetector.applyRadioInfo(coveragedetector, (CoverageKpiTracker)hashmap.get(((RadioRssiChangedEvent)eqkpieventinterface).simIdentifier.subscriptionId), eqradiokpipart);
                if(eqkpieventinterface instanceof RadioNetstatChangedEvent)
                    CoverageDetector.applyRadioInfo(coveragedetector, (CoverageKpiTracker)hashmap.get(((RadioNetstatChangedEvent)eqkpieventinterface).simIdentifier.subscriptionId), eqradiokpipart);
            }
        }
    }

    @Override
    public final String getLabel()
    {
        return "COVERAGE";
    }

    public final CoverageDetector radioState;
}
