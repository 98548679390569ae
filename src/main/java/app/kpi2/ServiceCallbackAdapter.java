/*
 * Relays each CubeTable change to the delegate's onNewData. A RemoteException from the delegate is
 * printed and swallowed, so the notifier never sees it.
 */
package app.kpi2;

import android.os.RemoteException;

public final class ServiceCallbackAdapter implements CubeTable.Listener {

  public final OnNewDataListener delegate;

  public ServiceCallbackAdapter(OnNewDataListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onChanged() {
    try {
      delegate.onNewData();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
