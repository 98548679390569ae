/*
 * Turns the binder of a bound alerting service into an AlertingManagerApi that the rest of the
 * client calls through alertingApi. When onBound receives the binder, it keeps an in-process
 * implementation as it is, or else wraps the binder in a proxy. onDisconnected has an empty body,
 * so the last value stays in alertingApi, and the client reports itself under a fixed name.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class AlertingManagerClient extends ServiceBinder {
   public AlertingManagerApi alertingApi;

   public final void onBound(IBinder service) {
      int stubMarker = AlertingManagerApi.AlertingManagerStub.defaultCode;
      AlertingManagerApi localApi;
      // A null binder sets alertingApi to null, so callers must check it before use.
      if (service == null) {
         localApi = null;
      } else {
         IInterface iin = service.queryLocalInterface("com.v3d.zalveren.inpc.aidl.alerting.IAlertingManagerApi");
         if (iin != null && iin instanceof AlertingManagerApi) {
            localApi = (AlertingManagerApi)iin;
         } else {
            // The proxy has no constructor argument, so its remote binder is assigned right after
            // creation and before anyone can call through it.
            AlertingManagerApi.AlertingManagerStub.AlertingManagerProxy proxy = new AlertingManagerApi.AlertingManagerStub.AlertingManagerProxy();
            proxy.remote = service;
            localApi = proxy;
         }
      }

      this.alertingApi = localApi;
   }

   public final void onDisconnected() {
   }

   public final String getName2() {
      return "ALERTING_MANAGER";
   }

   public AlertingManagerClient(Context context, RetryPolicy clientApiProvider, UtilityHolder remoteServiceHelper2) {
      super(context, clientApiProvider, remoteServiceHelper2);
   }
}
