/*
 * Watches bearer and netstat change events and keeps one TbmRatDataHandler for each active SIM
 * slot. completeStartup must run first: it fills handlers, keyed by slot index, and only then
 * registers the service for callbacks. dispatchEvent reads the slot from the event and looks up
 * that slot's handler. It drops the event if there is no handler or the snapshot SIM is not READY;
 * otherwise it submits a RatEventTask to the handler's executor. onStopRequested forwards the stop
 * to each stored handler.
 */
package app.tbm.rat;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import alerting.log.LogUtils;
import alerting.util.RadioBearerChangedEvent;
import alerting.util.RadioNetstatChangedEvent;
import app.errors.CheckedFailureException;
import app.kpi2.AbstractTbmService;
import app.kpi2.AppDatabases;
import app.kpi2.BaseLevelFlag;
import app.kpi2.CancellableExecutor;
import app.kpi2.KpiProviderHost;
import app.kpi2.SubscriptionResolver;
import app.kpi2.RatCube;
import app.kpi2.ScenarioState;
import app.kpi2.TbmDataPersister;
import app.kpi2.TbmMonitor;
import app.kpi2.TbmRatDataSource;
import app.sim.SimIdentifier;
import event.model.EventType2;
import network.EQSimStatus;

public final class TbmRatService extends AbstractTbmService {

   /**
    * Maps a SIM slot index to its handler and is filled only in completeStartup.
    */
   public HashMap handlers = new HashMap();


   public TbmRatService(Context context, BaseLevelFlag levelFlag, KpiProviderHost providerHost, SubscriptionResolver subscriptionResolver, Looper looper, CancellableExecutor cancellableExecutor) {
      super(context, levelFlag, providerHost, subscriptionResolver, looper, cancellableExecutor);
   }

   @Override
   public final HashSet getSubEvents() {
      RatEventSet events = new RatEventSet();
      events.add(EventType2.RADIO_BEARER_CHANGED);
      events.add(EventType2.RADIO_NETSTAT_CHANGED);
      return events;
   }

   @Override
   public final String getName() {
      return "TBM_RAT";
   }

   @Override
   public final void dispatchEvent(EventType2 eventType, long timestamp, boolean flag, EQKpiEventInterface event, EQSnapshotKpi snapshot) {
      StringBuilder eventMessage = new StringBuilder("onEvent(");
      eventMessage.append(eventType);
      eventMessage.append("), with kpi : ");
      eventMessage.append(event);
      LogUtils.logVerbose("ACME-TBM_RAT", eventMessage.toString());
      int slot;
      // Any other event class gets slot -1, and the lookup below then finds a handler only if one
      // was stored under -1.
      if (event instanceof RadioBearerChangedEvent) {
         slot = ((RadioBearerChangedEvent) event).simIdentifier.slotIndex;
      } else if (event instanceof RadioNetstatChangedEvent) {
         slot = ((RadioNetstatChangedEvent) event).simIdentifier.slotIndex;
      } else {
         slot = -1;
      }

      StringBuilder slotMessage = new StringBuilder("event coming from sim slot : ");
      slotMessage.append(slot);
      LogUtils.logVerbose("ACME-TBM_RAT", slotMessage.toString());
      // get(slot) boxes the int as an Integer, which matches the Integer keys stored in
      // completeStartup.
      TbmRatDataHandler monitor = (TbmRatDataHandler) this.handlers.get(slot);
      if (monitor != null) {
         // Events whose snapshot SIM is not READY are dropped after the two verbose logs above.
         if (snapshot.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
            StringBuilder receivedMessage = new StringBuilder("[");
            receivedMessage.append(monitor.monitorConfig.slotIndex);
            receivedMessage.append("] Event received: ");
            receivedMessage.append(eventType);
            receivedMessage.append(", ");
            receivedMessage.append(timestamp);
            receivedMessage.append(", ");
            receivedMessage.append(event);
            LogUtils.logVerbose("ACME-TBM_RAT", receivedMessage.toString());
            // The work is handed to the handler's own executor rather than run on the calling
            // thread.
            monitor.executor.submit(new RatEventTask(monitor, eventType, snapshot, event, timestamp));
         }
      }

   }

   @Override
   public final void onStopRequested(EventType2 eventType) {
      HashMap handlers = this.handlers;
      Iterator iterator = handlers.keySet().iterator();

      while (iterator.hasNext()) {
         // Each handler stops monitoring the given event type. The null check covers keys mapped
         // to null.
         TbmMonitor monitor = (TbmRatDataHandler) handlers.get(iterator.next());
         if (monitor != null) {
            monitor.stopMonitoring(eventType);
         }
      }

   }

   @Override
   public final void completeStartup() {
      LogUtils.logVerbose("ACME-TBM_RAT", "completeStartup()");
      // Only subscriptions active at this moment get handlers.
      ArrayList sims = this.simProvider.listActiveSubscriptions();

      try {
         // A CheckedFailureException from anywhere in this block ends startup with a warning.
         // Handlers already stored stay in the map, and callback registration is skipped.
         TbmRatDataSource dataSource = new TbmRatDataSource((RatCube) AppDatabases.getInstance().sdkDatabase.getCube(RatCube.class));
         if (!sims.isEmpty()) {
            int count = sims.size();

            for (int index = 0; index < count; ++index) {
               SimIdentifier sim = (SimIdentifier) sims.get(index);
               // For slot 1 this builds "TBM_RAT_1", so each slot keeps its own persisted data.
               StringBuilder persisterName = new StringBuilder("TBM_RAT");
               persisterName.append("_");
               persisterName.append(sim.slotIndex);
               TbmDataPersister persister = new TbmDataPersister(this.appContext, persisterName.toString());
               TbmMonitor monitor = new TbmRatDataHandler(sim, persister, (ScenarioState) this.config, this.registry, this.executor, dataSource);
               // A second SIM with the same slot index replaces the earlier handler in the map.
               this.handlers.put(sim.slotIndex, monitor);
               monitor.startMonitoring();
            }
         }

         // Registration comes after every handler exists, so events that arrive right away find
         // their slot's handler.
         this.registry.registerCallback2(this);
         StringBuilder startedMessage = new StringBuilder("Service : ");
         startedMessage.append("TBM_RAT");
         startedMessage.append(" has started!");
         LogUtils.logVerbose("ACME-TBM_RAT", startedMessage.toString());
      } catch (CheckedFailureException e) {
         StringBuilder failedMessage = new StringBuilder("Service : ");
         failedMessage.append("TBM_RAT");
         failedMessage.append(" didn't start! Because of ");
         failedMessage.append(e.getMessage());
         LogUtils.logWarning("ACME-TBM_RAT", failedMessage.toString());
      }
   }

   @Override
   public final String getLabel() {
      return "TBM_RAT";
   }
}
