/*
 * On a shutdown or quick-boot power-off broadcast, dispatches a DEVICE_POWER_OFF event to a
 * KpiEventProvider with an empty NoDataEvent payload and the current wall-clock time.
 */
package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alerting.util.NoDataEvent;
import event.model.EventType2;

public final class ShutdownReceiver extends BroadcastReceiver {
   public final KpiEventProvider listener;

   public ShutdownReceiver(KpiEventProvider listener) {
      this.listener = listener;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Null intents and any other actions are ignored.
      if (intent != null) {
         String action = intent.getAction();
         if ("android.intent.action.ACTION_SHUTDOWN".equals(action) || "android.intent.action.QUICKBOOT_POWEROFF".equals(action)) {
            intent.getAction();
            NoDataEvent noDataEvent = new NoDataEvent();
            System.currentTimeMillis();
            // The timestamp is read at dispatch time, in milliseconds since the epoch.
            this.listener.dispatchKpiEvent(EventType2.DEVICE_POWER_OFF, noDataEvent, System.currentTimeMillis(), null);
         }
      }

   }
}
