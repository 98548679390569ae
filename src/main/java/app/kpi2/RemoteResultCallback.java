package app.kpi2;

import android.os.IInterface;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

/**
 * The agent's coupon listener (com.v3d.zalveren.inpc.aidl.agent.ICouponListener): transaction 1 is
 * onSuccess, transaction 2 onDataReady.
 */
public interface RemoteResultCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onDataReady(ErrorImpl data) throws RemoteException;
}
