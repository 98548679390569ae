package app.kpi2;

import android.os.RemoteException;

/**
 * Helper class that wraps the methods of an {@link OnNewDataListener}
 * into a try/catch.
 */
@SuppressWarnings("ALL")
public final class RemoteCallbackWrapper implements CubeTable.Listener {

    public final OnNewDataListener delegate;

    public RemoteCallbackWrapper(OnNewDataListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onChanged() {
        try {
            // A RemoteException from the delegate is printed and swallowed, so onChanged never
            // passes it on.
            delegate.onNewData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
