/*
 * Binder interface that resolves a string from two string arguments; calls may throw
 * RemoteException.
 */
package app.kpi2;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStringApi extends IInterface {
   String resolveString(String object, String string) throws RemoteException;
}
