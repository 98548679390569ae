/*
 * Runnable that applies one aggregate event to a SIM's stored TBM KPI state. It loads the stored
 * KPI and compares the key for this event type with the event's new key. It records the key the
 * first time it appears, does nothing when the key is unchanged, and closes the session when the
 * key changes. TbmDatService creates it and runs it on the handler's executor.
 */
package app.tbm;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashMap;

import app.kpi2.EventKeyExtractor;
import app.kpi2.KpiRecorder;
import app.kpi2.VersionedPolicy;

import event.model.EventType2;

import alerting.log.LogUtils;

public final class TbmKpiUpdateTask implements Runnable {
    public final TbmDataKpiHandler owner;
    public final EventType2 event;
    public final EQSnapshotKpi snapshot;
    public final EQKpiEventInterface kpiEvent;
    public final long timestamp;

    public TbmKpiUpdateTask(TbmDataKpiHandler tbmDataKpiHandler, EventType2 eventType, EQSnapshotKpi eQSnapshotKpi, EQKpiEventInterface eQKpiEventInterface, long j) {
        this.owner = tbmDataKpiHandler;
        this.event = eventType;
        this.snapshot = eQSnapshotKpi;
        this.kpiEvent = eQKpiEventInterface;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        EQSnapshotKpi snapshotKpi = this.snapshot;
        int i = this.owner.monitorConfig.slotIndex;
        // The extractor comes from the policy's extras for this event type. When there is none,
        // the task does nothing once stored data exists.
        EventKeyExtractor eventKeyExtractor = (EventKeyExtractor) ((VersionedPolicy) this.owner.sourceProvider).extras.get(this.event);
        // Persisted data older than 48 hours is not loaded.
        EQTbmKpi latest = this.owner.persister.loadCurrentData(172800000L);
        // When no stored data is returned, the owner still gets the snapshot, with a null state
        // map.
        if (latest == null) {
            this.owner.onKpiReady(this.timestamp, snapshotKpi, null);
            return;
        }
        if (eventKeyExtractor != null) {
            // End information from the current snapshot is copied onto the stored KPI before it is
            // compared or finalized.
            KpiRecorder.copyEndInfo(latest, snapshotKpi);
            HashMap<Integer, String> previousState = latest.getTbmKpiPart().getValues();
            // Stored values are keyed by the event's mCode, so each event type keeps one last-seen
            // key.
            String lastContent = previousState.get(Integer.valueOf(this.event.mCode));
            String currentContent = eventKeyExtractor.toKey(this.kpiEvent);
            // On the first sighting the key is stored and saved, and no session is finalized.
            if (lastContent == null) {
                LogUtils.logInfo("V3D-EQ-TBM_DAT", "[" + i + "] Initialize the " + this.event + " with " + this.kpiEvent);
                latest.getTbmKpiPart().getValues().put(Integer.valueOf(this.event.mCode), currentContent);
                this.owner.persister.saveCurrentData(latest);
                return;
            }
            // An equal key changes nothing and saves nothing. For example, a stored "A" followed
            // by a new "B" finalizes the old session with "A" still in it, then passes a copied
            // map holding "B", so the stored KPI's own map is not modified.
            if (!lastContent.equals(currentContent)) {
                LogUtils.logInfo("V3D-EQ-TBM_DAT", "[" + i + "], Changes detected for " + this.event + " from " + lastContent + " to : " + currentContent);
                this.owner.finalizeSession(this.timestamp, snapshotKpi, latest, this.owner.getDorbeRen().isActive(), this.event);
                HashMap<Integer, String> newState = new HashMap<>(latest.getTbmKpiPart().getValues());
                newState.put(Integer.valueOf(this.event.mCode), currentContent);
                this.owner.onKpiReady(this.timestamp, snapshotKpi, newState);
            }
        }
    }
}
