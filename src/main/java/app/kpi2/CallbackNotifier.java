/*
 * Notifies every listener held in the owning registry's map of one connection result, then clears
 * the map so those listeners are not notified again.
 */
package app.kpi2;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import zalveren.ConnectionListener;
import alerting.log.LogUtils;

public final class CallbackNotifier implements Runnable
{
  public final CallbackRegistry       owner;
  public final int                    code;

  public CallbackNotifier(final CallbackRegistry outer, final int code)
  {
    owner        = outer;
    this.code    = code;
  }

  @Override
  public final void run()
  {
    ConcurrentHashMap<ConnectionListener, Object> listeners = owner.listeners;
    LogUtils.logVerbose("OREO", "post alertCallbacks()");

    Iterator<ConnectionListener> iterator;
    // A positive code means disconnection and is passed on to each listener; zero or a negative
    // code is reported as connected.
    if(code > 0)
    {
      for(iterator = listeners.keySet().iterator(); iterator.hasNext(); iterator.next().onDisconnected2(code));
    }
    else
    {
      for(iterator = listeners.keySet().iterator(); iterator.hasNext(); iterator.next().onConnected2());
    }
    listeners.clear();
  }
}
