package app.kpi2;

import android.os.RemoteException;

import java.util.ArrayList;

// Operation returning a list, possibly through a remote call
public interface ArrayListExecutor {

    /**
     * May throw RemoteException when the list comes from a remote call.
     */
    ArrayList execute() throws RemoteException;
}
