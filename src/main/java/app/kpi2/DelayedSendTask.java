package app.kpi2;

import stats.Message2;

public final class DelayedSendTask implements Runnable {
   public final EventHandler owner;
   public final Message2 request;

   public DelayedSendTask(EventHandler owner, Message2 request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public final void run() {
      EventHandler owner = this.owner;
      Message2 request = this.request;
      // Delivered with event code 500; the same request fills both message arguments.
      owner.handleEvent(500, request, request, null);
   }
}
