package app.kpi2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote listener interface; every call can fail with RemoteException.
 */
public interface ServiceListener extends IInterface {
    void onBundle(int i, int i2, Bundle bundle) throws RemoteException;

    void onConnected() throws RemoteException;

    void onDetail(int i, int i2, Bundle bundle, Bundle bundle2) throws RemoteException;

    void onEvent(int i, Bundle bundle) throws RemoteException;

    boolean onMessageReceived(int i, String str) throws RemoteException;

    void onPause() throws RemoteException;

    void onProgress(int i) throws RemoteException;

    void onResume() throws RemoteException;

    void onStateChanged(int i) throws RemoteException;

    void onStop() throws RemoteException;

    void onUpdate(int i, int i2, Bundle bundle, int i3, int i4, Bundle bundle2, int i5, int i6) throws RemoteException;

    public static abstract class ParcelHelper {
        /**
         * Writes a nullable Bundle as an int flag, 1 followed by the bundle or 0 alone for null.
         * The reader must check the flag before reading a bundle.
         */
        public static void writeBundle(Parcel parcel, Bundle bundle) {
            if (bundle != null) {
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
