/*
 * Callable that returns the state read from the owning manager's api; a RemoteException from that
 * call propagates to the caller.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class RemoteCallable implements Callable
{
  public final AgentInformationManager owner;

  public RemoteCallable(final AgentInformationManager outer)
  {
    owner = outer;
  }

  @Override
  public final Object call()
    throws RemoteException
  {
    return owner.api.getState();
  }
}
