/*
 * Fans out each KPI event: dispatchKpiEvent records it as the latest event of its type in the
 * shared Registry, posts a message to every handler registered for that type whose listener is
 * still reachable, and finally broadcasts three event types. Handlers hold their listeners through
 * weak references, so dispatch also prunes handlers whose listener was garbage collected.
 * Snapshots created on the fly are registered with KpiRecorder through snapshotFactory.
 */
package app.kpi2;

import android.content.Context;
import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import event.model.EventType2;
import alerting.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class KpiEventProvider implements KpiProviderHost.HostMarker {
  /**
   * Per-type handler lists; dispatchKpiEvent removes dead entries from these lists in place, not
   * from a copy.
   */
  public final WeakHashMap<EventType2, ArrayList<KpiProviderHandler>> serviceRecords = new WeakHashMap();
  public final ConcurrentHashMap<KpiListener, KpiProviderHandler> serviceRegistry = new ConcurrentHashMap();
  public final BroadcastSender broadcaster;
  public final Context context;
  public final KpiProviderHost snapshotFactory;
  public final Registry kpiStore;

  public KpiEventProvider(Context context, Registry registry, BroadcastSender sender, KpiProviderHost factory) {
    this.context = context;
    this.kpiStore = registry;
    this.broadcaster = sender;
    this.snapshotFactory = factory;
  }

  /**
   * Distributes a new KPI event to all registered handlers.
   * <p>Performs the following steps:</p>
   * <ol>
   * <li>Stores event in kpiStore</li>
   * <li>Sends to registered service handlers</li>
   * <li>Sends special broadcast for specific event types</li>
   * </ol>
   *
   * @param eventType the type of event
   * @param event     the KPI event data
   * @param timestamp event timestamp
   * @param snapshot  KPI snapshot (auto-created if null)
   */
  public final void dispatchKpiEvent(
    EventType2 eventType,
    EQKpiEventInterface event,
    long timestamp,
    EQSnapshotKpi snapshot) {

    LogUtils.logVerbose("V3D-EQ-KPI-PROVIDER", "send a new KpiPart: " + event);

    // A null snapshot is replaced by a fresh one registered with KpiRecorder, so the stored record
    // and every message carry a non-null snapshot.
    if (snapshot == null) {
      snapshot = new EQSnapshotKpi();
      KpiRecorder.getInstance().addSnapshot(snapshot, snapshotFactory);
    }

    // Store into kpiStore
    Registry registry = kpiStore;
    EventSnapshot eventSnapshot = new EventSnapshot(event, timestamp, snapshot);
    // Writes to entries are made under the registry's own monitor; put keeps only the newest
    // EventSnapshot per event type, replacing any earlier one.
    synchronized (registry) {
      registry.entries.put(eventType, eventSnapshot);
    }

    ArrayList<KpiProviderHandler> handlers = serviceRecords.get(eventType);
    ArrayList<KpiProviderHandler> validHandlers = new ArrayList();

    // keep only not dead registered listeners
    if ((handlers != null)) {
      // Removing through the iterator drops dead handlers without a
      // ConcurrentModificationException; e.g. three handlers whose second listener was collected
      // leave two in the stored list, and both of them receive the event.
      Iterator<KpiProviderHandler> iterator = handlers.iterator();
      while (iterator.hasNext()) {
        KpiProviderHandler messageHandler1 = iterator.next();
        WeakReference<KpiListener> listenerRef = (WeakReference<KpiListener>) messageHandler1.target;
        KpiListener listener = (KpiListener) listenerRef.get();
        if (listener == null) {
          iterator.remove();
        } else {
          validHandlers.add(messageHandler1);
        }
      }
    }

    if (!validHandlers.isEmpty()) {
      LogUtils.logInfo("V3D-EQ-KPI-PROVIDER", "send to " + validHandlers.size() + " service(s)");
      for (int i = 0, size = validHandlers.size(); i < size; i++) {
        KpiProviderHandler messageHandler2 = (KpiProviderHandler) validHandlers.get(i);
        if (messageHandler2 != null) {
          StringBuilder sb = new StringBuilder("Send information to the service : ");
          WeakReference<KpiListener> wr = (WeakReference<KpiListener>) messageHandler2.target;
          KpiListener current = wr.get();
          // The listener is read again since it may have been collected after pruning; in that
          // case only the log shows UNKNOWN, and the message is still sent.
          sb.append(current != null ? current.getLabel() : "UNKNOWN");
          LogUtils.logDebug("V3D-EQ-KPI-PROVIDER", sb.toString());
          KpiProviderHandler.SnapshotMessage kpiMessage = new KpiProviderHandler.SnapshotMessage();
          kpiMessage.timestamp = timestamp;
          kpiMessage.event = event;
          kpiMessage.snapshot = snapshot;
          int eventTypeOrdinal = eventType.ordinal();

          // what is 100, arg1 holds the event type's ordinal, arg2 is 0, and obj carries
          // timestamp, event and snapshot together.
          messageHandler2.sendMessage(messageHandler2.obtainMessage(
            100,
            eventTypeOrdinal,
            0,
            kpiMessage));
        } else {
          LogUtils.logVerbose("V3D-EQ-KPI-PROVIDER", "Handler is null, can't be sent new event");
        }
      }
    }

    // The double negation means eventType is EVENT_APP_VOLUME, BATTERY_LEVEL_CHANGED or
    // RADIO_NETSTAT_CHANGED; only these are broadcast as well, with the event stored in the bundle
    // as a Serializable extra.
    if (!(eventType != EventType2.EVENT_APP_VOLUME && eventType != EventType2.BATTERY_LEVEL_CHANGED && eventType != EventType2.RADIO_NETSTAT_CHANGED)) {
      BroadcastSender sender = broadcaster;
      Context context1 = context;
      Bundle data = new Bundle();
      data.putSerializable("com.v3d.vallelix.equalone.EXTRA_RESULT", event);
      sender.sendBroadcast(context1, "com.v3d.equalone.ACTION_NEW_EVENT", data);
    }
  }
}
