package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Lifecycle callbacks of the core service across processes
 * (com.v3d.zalveren.inpc.aidl.ICoreLifecycleCallbacks). Transaction codes 1 to 5 follow the
 * declaration order below, the order CoreLifecycleStub implements them in.
 */
public interface RemoteLifecycle extends IInterface {
   void onStop() throws RemoteException;

   void onTrimMemory(int level) throws RemoteException;

   void onResume() throws RemoteException;

   void onPause() throws RemoteException;

   void onStart() throws RemoteException;

   public abstract static class ServiceStub extends Binder implements RemoteLifecycle {
      public static final String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.ICoreLifecycleCallbacks";

      /**
       * Codes 1 through 16777215 must carry the interface token.
       */
      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface(DESCRIPTOR);
         }
         if (code == 1598968902) {
            reply.writeString(DESCRIPTOR);
            return true;
         }
         switch (code) {
            case 1:
               onStop();
               break;
            case 2:
               onTrimMemory(data.readInt());
               break;
            case 3:
               onResume();
               break;
            case 4:
               onPause();
               break;
            case 5:
               onStart();
               break;
            default:
               return super.onTransact(code, data, reply, flags);
         }
         reply.writeNoException();
         return true;
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      public static final class ServiceProxy implements RemoteLifecycle {
         public IBinder remote;

         @Override
         public IBinder asBinder() {
            return remote;
         }

         /**
          * Sends one call; an exception the remote side wrote into the reply is rethrown here.
          */
         private void call(int code, Integer argument) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (argument != null) {
                  data.writeInt(argument);
               }
               remote.transact(code, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void onStop() throws RemoteException {
            call(1, null);
         }

         @Override
         public void onTrimMemory(int level) throws RemoteException {
            call(2, level);
         }

         @Override
         public void onResume() throws RemoteException {
            call(3, null);
         }

         @Override
         public void onPause() throws RemoteException {
            call(4, null);
         }

         @Override
         public void onStart() throws RemoteException {
            call(5, null);
         }
      }
   }
}
