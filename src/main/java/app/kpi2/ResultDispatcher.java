package app.kpi2;

import stats.Message2;

public final class ResultDispatcher implements Runnable
{
  public final EventHandler              owner;
  public final Message2 first;
  public final Message2 second;

  public ResultDispatcher(final EventHandler outer, final Message2 param1, final Message2 param2)
  {
    owner  = outer;
    first  = param1;
    second = param2;
  }

  @Override
  public final void run()
  {
    // Forwards both messages to the handler under code 800, with null as the fourth argument.
    owner.handleEvent(800, first, second, null);
  }
}
