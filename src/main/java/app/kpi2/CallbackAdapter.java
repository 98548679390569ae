package app.kpi2;

import android.os.RemoteException;

/**
 * Simple class adapting the CubeTable.Listener to a OnNewDataListener.
 */
public final class CallbackAdapter implements CubeTable.Listener {

    public final OnNewDataListener listener;

    /**
     * Constructor
     * @param listener the listener to notify on change
     */
    public CallbackAdapter(OnNewDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged() {
        // A RemoteException from the listener is only printed; it never propagates to the
        // CubeTable that reported the change.
        try {
            listener.onNewData();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
