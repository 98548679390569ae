/*
 * Defines a binder interface with a single call, refreshPermissions, and both sides of it. The
 * stub receives transactions and runs its own refreshPermissions. The proxy writes the interface
 * token, sends code 1 through its remote binder and rethrows any exception carried back in the
 * reply. Both sides must agree on the descriptor string and on the code number.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PermissionManagerApi extends IInterface {
   void refreshPermissions() throws RemoteException;

   public abstract static class PermissionManagerStub extends Binder implements PermissionManagerApi {
      // Assigned in a static block, so reading it initializes the class
      public static final int STUB_MARKER;

      static {
         STUB_MARKER = 0;
      }

      public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Codes 1 through 16777215 must begin with the descriptor token that the proxy writes; a
         // mismatched token makes enforceInterface throw SecurityException.
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.v3d.zalveren.inpc.aidl.permissions.IPermissionManagerApi");
         }

         // This code is outside that range, so it skips the token check and answers with the
         // descriptor string.
         if (code == 1598968902) {
            reply.writeString("com.v3d.zalveren.inpc.aidl.permissions.IPermissionManagerApi");
            return true;
         } else {
            switch(code) {
            // The proxy sends this same number in transact, so the two must change together.
            case 1:
               this.refreshPermissions();
               reply.writeNoException();
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
            }
         }
      }

      public final IBinder asBinder() {
         return this;
      }

      public static final class PermissionManagerProxy implements PermissionManagerApi {
         /**
          * No constructor sets this, so it must be assigned before the first call.
          */
         public IBinder remote;

         public final IBinder asBinder() {
            return this.remote;
         }

         public final void refreshPermissions() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.permissions.IPermissionManagerApi");
               this.remote.transact(1, _data, _reply, 0);
               // Rethrows here an exception that the stub wrote into the reply.
               _reply.readException();
            } finally {
               // Both parcels are recycled even when transact or readException throws.
               _reply.recycle();
               _data.recycle();
            }

         }
      }
   }
}
