/*
 * Declares the three outcomes a remote caller can receive: success, a result list or an error,
 * each of which can throw RemoteException.
 */
package app.kpi2;

import android.os.IInterface;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

import java.util.ArrayList;

public interface ServiceCallbacks extends IInterface {
    void onSuccess() throws RemoteException;

    void onResult(ArrayList arrayList) throws RemoteException;

    void onError(ErrorImpl errorImpl) throws RemoteException;
}
