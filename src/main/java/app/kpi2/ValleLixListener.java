/*
 * Relays test state to CallbackRegistry.alertCallbacks2: progress values as they arrive, -1 on
 * completion and 3 on timeout, while start and stop do nothing. On completion it also starts the
 * core service through callWithFallback with a CoreStartTask, unless the service status is already
 * 2. The fallback value is FALSE and the call's result is discarded.
 */
package app.kpi2;

import app.test.TestStateListener;

public final class ValleLixListener implements TestStateListener {
   public final CallbackRegistry manager;
   public final CoreApiService session;

   public ValleLixListener(CallbackRegistry manager, CoreApiService session) {
      this.manager = manager;
      this.session = session;
   }

   @Override
   public final void onCompleted() {
      this.manager.alertCallbacks2(-1);
      CoreApiService session = this.session;
      if(session.getStatus().intValue() != 2) {
         CoreStartTask task = new CoreStartTask(session);
         ((Boolean)session.callWithFallback("VALLELIX", "START", task, Boolean.FALSE)).booleanValue();
      }

   }

   @Override
   public final void onProgress(int progress) {
      this.manager.alertCallbacks2(progress);
   }

   @Override
   public final void onStarted2() {
   }

   @Override
   public final void onStopped2() {
   }

   @Override
   public final void onTimeout() {
      this.manager.alertCallbacks2(3);
   }
}
