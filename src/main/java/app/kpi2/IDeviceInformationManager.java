/*
 * Binder interface whose Stub answers one call by returning the device session object. onTransact
 * checks the interface token, answers INTERFACE_TRANSACTION with the descriptor, and for the
 * single call code fetches the session from the "device_information_manager" manager and writes it
 * to the reply. Other codes fall through to Binder's default handling, and Proxy2 only holds the
 * remote binder.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.EQDeviceImp;

/**
 * IDeviceInformationManager Interface Declaration
 */
public interface IDeviceInformationManager extends IInterface {

  abstract class Stub extends Binder implements IDeviceInformationManager {

    public static final int RESERVED = 0;

    /**
     * Must match the token the client writes; enforceInterface below rejects parcels carrying any
     * other token.
     */
    static final String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.device.IDeviceInformationManagerApi";

    static final int DEFAULT_CODE = IBinder.FIRST_CALL_TRANSACTION;

    /**
     * Clients must send FIRST_CALL_TRANSACTION to reach the one handled call.
     */
    static final int TRANSACTION_TRX_GETSESSIONMANAGER = DEFAULT_CODE + 0;

    @Override
    public final IBinder asBinder() {
      return this;
    }

    @Override
    public final boolean onTransact(int pCode,
                                    Parcel pData,
                                    Parcel pReply,
                                    int pFlags)
            throws RemoteException {
      final String desc = DESCRIPTOR;

      // Only codes in the user transaction range carry a token; INTERFACE_TRANSACTION lies outside
      // it and is answered without the check.
      if (pCode >= 1 && pCode <= 0xffffff) {
        pData.enforceInterface(desc);
      }

      if (pCode == INTERFACE_TRANSACTION) {
        pReply.writeString(desc);
        return true;
      }

      switch (pCode) {
        case TRANSACTION_TRX_GETSESSIONMANAGER: {
          EQDeviceImp dev = ((SessionProvider) KernelHelper.getManager2("device_information_manager")).getSessionManager();

          // Reply layout: no-exception marker, a 1 presence flag as written by
          // ParcelUtils.writeParcelable for non-null values, then the object written with flag 1,
          // PARCELABLE_WRITE_RETURN_VALUE.
          pReply.writeNoException();
          pReply.writeInt(1);
          dev.writeToParcel(pReply, 1);
          return true;
        }
      }
      return super.onTransact(pCode, pData, pReply, pFlags);
    }

    public static final class Proxy2 implements IDeviceInformationManager {

      public IBinder remote;

      @Override
      public final IBinder asBinder() {
        return remote;
      }
    }
  }
}
