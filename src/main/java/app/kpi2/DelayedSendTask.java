/*
 * A Runnable that calls owner.handleEvent with code 500, passing its stored SimNetworkState as
 * both the second and third argument and null as the last.
 */
package app.kpi2;

import stats.SimNetworkState;

public final class DelayedSendTask implements Runnable {
   public final EventHandler owner;
   public final SimNetworkState request;

   public DelayedSendTask(EventHandler owner, SimNetworkState request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public final void run() {
      EventHandler owner = this.owner;
      SimNetworkState request = this.request;
      owner.handleEvent(500, request, request, null);
   }
}
