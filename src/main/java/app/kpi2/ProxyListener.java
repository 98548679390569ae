/*
 * Forwards each table change to an OnNewDataListener, printing the stack trace of a
 * RemoteException instead of propagating it.
 */
package app.kpi2;

import android.os.RemoteException;

public final class ProxyListener implements CubeTable.Listener {
    public final OnNewDataListener target;

    @Override
    public final void onChanged() {
        try {
            this.target.onNewData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public ProxyListener(OnNewDataListener onNewDataListener) {
        this.target = onNewDataListener;
    }
}
