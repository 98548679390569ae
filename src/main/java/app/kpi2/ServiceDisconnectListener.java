/*
 * Change listener that forwards each notification to a remote new-data listener; a RemoteException
 * from that call is printed and not passed on to the caller.
 */
package app.kpi2;

import android.os.RemoteException;

public final class ServiceDisconnectListener
    implements CubeTable.Listener {

    public final OnNewDataListener service;

    public ServiceDisconnectListener(OnNewDataListener service) {
        this.service = service;
    }

    @Override
    public final void onChanged() {
        try {
            OnNewDataListener listener = this.service;
            listener.onNewData();
        } catch (RemoteException exception) {
            exception.printStackTrace();
        }
    }
}
