/*
 * Binds to a remote service under the name SURVEY_MANAGER and turns the delivered IBinder into a
 * SurveyManagerApi. A null binder gives null, an object living in the same process is cast
 * directly, and any other binder is wrapped in a proxy. Disconnection does nothing, so surveyApi
 * keeps its last value.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class SurveyManager extends ServiceBinder {
   public SurveyManagerApi surveyApi;

   public SurveyManager(Context context, RetryPolicy serviceConnector, UtilityHolder utilityHolder) {
      super(context, serviceConnector, utilityHolder);
   }

   @Override
   public final String getName2() {
      return "SURVEY_MANAGER";
   }

   @Override
   public final void onBound(IBinder binder) {
      int stubFlags = SurveyManagerApi.SurveyManagerStub.STUB_VERSION;
      SurveyManagerApi asInterface;
      if (binder == null) {
         asInterface = null;
      } else {
         // queryLocalInterface only returns an object when the service runs in this process; a
         // cross-process binder yields null and falls through to the proxy.
         IInterface localInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.survey.ISurveyManagerApi");
         if (localInterface != null && localInterface instanceof SurveyManagerApi) {
            asInterface = (SurveyManagerApi)localInterface;
         } else {
            // The proxy sends its calls through the stored remote binder.
            SurveyManagerApi.SurveyManagerStub.SurveyManagerProxy proxy = new SurveyManagerApi.SurveyManagerStub.SurveyManagerProxy();
            proxy.remote = binder;
            asInterface = proxy;
         }
      }
      this.surveyApi = asInterface;
   }

   @Override
   public final void onDisconnected() {
   }
}
