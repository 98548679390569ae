/*
 * A Binder callback interface with three calls, one carrying an ErrorImpl and two without
 * arguments. Each call may throw RemoteException when it crosses processes.
 */
package app.kpi2;

import android.os.IInterface;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

public interface ServiceCallback extends IInterface {
    void onResult(final ErrorImpl error) throws RemoteException;
    void onSuccess() throws RemoteException;
    void onComplete() throws RemoteException;
}
