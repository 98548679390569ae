/*
 * Relays each table change to a remote OnNewDataListener as onNewData; a RemoteException is
 * printed as a stack trace and not rethrown.
 */
package app.kpi2;

import android.os.RemoteException;

public final class ForwardingListener implements CubeTable.Listener {
    public final OnNewDataListener delegate;

    public ForwardingListener(OnNewDataListener onNewDataListener) {
        this.delegate = onNewDataListener;
    }

    @Override
    public final void onChanged() {
        try {
            this.delegate.onNewData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
