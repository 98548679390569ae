/*
 * A Callable that returns owner.api.getDqaId(), so the id lookup can be submitted wherever a
 * Callable is accepted; a RemoteException reaches the caller of call().
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class DqaIdCallable implements Callable {
   public final AgentInformationManager owner;

   public DqaIdCallable(AgentInformationManager owner) {
      this.owner = owner;
   }

   @Override
   public final Object call() throws RemoteException {
      return this.owner.api.getDqaId();
   }
}
