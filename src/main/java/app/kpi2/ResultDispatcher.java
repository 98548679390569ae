/*
 * Runnable that passes two SIM network states to the owning event handler as event 800, with a
 * null fourth argument.
 */
package app.kpi2;

import stats.SimNetworkState;

public final class ResultDispatcher implements Runnable
{
  public final EventHandler              owner;
  public final SimNetworkState first;
  public final SimNetworkState second;

  public ResultDispatcher(final EventHandler outer, final SimNetworkState param1, final SimNetworkState param2)
  {
    owner  = outer;
    first  = param1;
    second = param2;
  }

  @Override
  public final void run()
  {
    owner.handleEvent(800, first, second, null);
  }
}
