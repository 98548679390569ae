/*
 * Builds a device description from KPI data. On each call, getSessionManager fills a fresh device
 * KPI part through the provider host, then creates a new EQDeviceImp from that part's SIM slot
 * count and current SIM count. The start and configure steps have empty bodies, and getName
 * returns null.
 */
package app.kpi2;

import android.content.Context;
import com.v3d.zalveren.EQDeviceImp;
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import event.model.EventType2;

public final class DeviceKpiTask extends BaseManager implements SessionProvider {


   public final KpiProviderHost provider;

   public final String getName() {
      return null;
   }

   public final EQDeviceImp getSessionManager() {
      EQDeviceKpiPart device = new EQDeviceKpiPart();

      device = (EQDeviceKpiPart) this.provider.fillKpi(device);

      return new EQDeviceImp(device.getProtoDeviceNumberOfSimSlot(), device.getCurrentSimCount());
   }

   public final void doStart() {
   }

   public final void doConfigure(EventType2 event) {
   }

   public DeviceKpiTask(Context context, AlwaysTrueCheck testAlarmScheduler, KpiProviderHost kpiProxy) {
      super(context, testAlarmScheduler);
      this.provider = kpiProxy;
   }
}
