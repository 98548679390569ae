/*
 * Binder interface through which a remote listener receives either an error result or a success
 * notice.
 */
package app.kpi2;

import android.os.IInterface;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

public interface EventCallback extends IInterface {
    void onResult(ErrorImpl error) throws RemoteException;

    void onSuccess() throws RemoteException;
}
