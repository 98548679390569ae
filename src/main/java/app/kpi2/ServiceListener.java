package app.kpi2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.Serializable;

/**
 * Remote IScenarioCallback of a client that started a scenario: its progress, step by step and
 * iteration by iteration; every call can fail with RemoteException.
 */
public interface ServiceListener extends IInterface {
    void onStepReady(int i, int i2, Bundle bundle) throws RemoteException;

    void onSessionTimeReached() throws RemoteException;

    void onStepComplete(int i, int i2, Bundle bundle, Bundle bundle2) throws RemoteException;

    void onStepFailed(int i, Bundle bundle) throws RemoteException;

    boolean onMessage(int i, String str) throws RemoteException;

    void onScenarioStarted() throws RemoteException;

    void onIterationCompleted(int i) throws RemoteException;

    void onScenarioCompleted() throws RemoteException;

    void onIterationStarted(int i) throws RemoteException;

    void onScenarioAborted() throws RemoteException;

    void onStepProgress(int i, int i2, Bundle bundle, int i3, int i4, Bundle bundle2, int i5, int i6) throws RemoteException;

    /**
     * The step sent with a callback: serialized under "DATA", as the KPI and raw data bundles are
     * (a null step gives a bundle holding null).
     */
    static Bundle toBundle(Serializable step) {
        Bundle data = new Bundle();
        data.putSerializable("DATA", step);
        return data;
    }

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
