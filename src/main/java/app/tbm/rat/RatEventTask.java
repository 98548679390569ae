/*
 * Applies one radio event to the stored KPI record of a single SIM on a background executor. It
 * loads the persisted KPI, looks up the key extractor for the event type, and compares the
 * extracted key with the value stored under the type's code. A first value is stored and saved. A
 * changed value makes the owner finalize the session, after which the new value is stored and the
 * owner gets the updated values. An equal value leaves everything untouched.
 */
package app.tbm.rat;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashMap;

import alerting.log.LogUtils;

import app.kpi2.EventKeyExtractor;
import app.kpi2.NetworkMappings;
import app.kpi2.KpiRecorder;
import app.kpi2.ScenarioState;
import app.kpi2.TbmDataPersister;
import app.sim.SimIdentifier;
import event.model.EventType2;
import network.RoamingType;

public final class RatEventTask implements Runnable {

   public final TbmRatDataHandler owner;
   public final EventType2 eventType;
   public final EQSnapshotKpi snapshot;
   public final EQKpiEventInterface event;
   public final long timestamp;


   public RatEventTask(TbmRatDataHandler owner, EventType2 eventType, EQSnapshotKpi snapshot, EQKpiEventInterface event, long timestamp) {
      this.owner = owner;
      this.eventType = eventType;
      this.snapshot = snapshot;
      this.event = event;
      this.timestamp = timestamp;
   }

   @Override
   public final void run() {
      TbmRatDataHandler owner = this.owner;
      SimIdentifier sim = owner.monitorConfig;
      // Extractors are looked up by event type in the scenario parameters. A type with no entry
      // does nothing here once a KPI exists.
      HashMap parameters = ((ScenarioState) owner.sourceProvider).parameters;
      EventType2 eventType = this.eventType;
      EventKeyExtractor extractor = (EventKeyExtractor) parameters.get(eventType);
      TbmDataPersister persister = owner.persister;
      // 48 hours in milliseconds
      EQTbmKpi kpi = persister.loadCurrentData(172800000L);
      long timestamp = this.timestamp;
      EQSnapshotKpi snapshot = this.snapshot;
      // With no stored KPI, the owner still gets onKpiReady, with null values, and no extractor is
      // needed.
      if (kpi == null) {
         owner.onKpiReady(timestamp, snapshot, null);
      } else if (extractor != null) {
         KpiRecorder.copyEndInfo(kpi, snapshot);
         // The value stored under key 4 is compared as a string with the range indexes of AIRPLANE
         // and NO_SERVICE.
         String networkValue = (String) kpi.getTbmKpiPart().getValues().get(4);
         if (networkValue != null) {
            // On a match, UNKNOWN's key is recorded for RADIO_BEARER_CHANGED before the comparison
            // below runs.
            if (String.valueOf(NetworkMappings.toRangeIndex(RoamingType.AIRPLANE)).equals(networkValue) || String.valueOf(NetworkMappings.toRangeIndex(RoamingType.NO_SERVICE)).equals(networkValue)) {
               kpi.getTbmKpiPart().addValue(EventType2.RADIO_BEARER_CHANGED, String.valueOf(EQNetworkType.UNKNOWN.getKey()));
            }
         }

         EQKpiEventInterface event = this.event;
         String newValue = extractor.toKey(event);
         String oldValue = kpi.getTbmKpiPart().getValues().get(eventType.mCode);
         // The first value for this event type is stored and saved, and the owner is not notified.
         if (oldValue == null) {
            StringBuilder initMessage = new StringBuilder("[");
            initMessage.append(sim.slotIndex);
            initMessage.append("] Initialize the ");
            initMessage.append(eventType);
            initMessage.append(" with ");
            initMessage.append(event);
            LogUtils.logInfo("ACME-TBM_RAT", initMessage.toString());
            kpi.getTbmKpiPart().getValues().put(eventType.mCode, newValue);
            persister.saveCurrentData(kpi);
         } else if (!oldValue.equals(newValue)) {
            StringBuilder changeMessage = new StringBuilder("[");
            changeMessage.append(sim.slotIndex);
            changeMessage.append("], Changes detected for ");
            changeMessage.append(eventType);
            changeMessage.append(" from ");
            changeMessage.append(oldValue);
            changeMessage.append(" to : ");
            changeMessage.append(newValue);
            LogUtils.logInfo("ACME-TBM_RAT", changeMessage.toString());
            boolean active = owner.getDorbeRen().isActive();
            owner.finalizeSession(this.timestamp, snapshot, kpi, active, this.eventType);
            kpi.getTbmKpiPart().getValues().put(eventType.mCode, newValue);
            owner.onKpiReady(timestamp, snapshot, kpi.getTbmKpiPart().getValues());
         }
      }

   }
}
