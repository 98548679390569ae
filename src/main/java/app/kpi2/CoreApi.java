/*
 * Defines a Binder interface for driving a kernel from another process. A caller holds a
 * Stub.Proxy2 around the remote IBinder, and each proxy method writes the interface token and its
 * arguments into a Parcel and transacts a numeric code. On the receiving side, Stub.onTransact
 * checks the token and reads the arguments back in the same order. It then either calls the
 * matching abstract method or, for codes 4 to 7, acts on the kernel directly through KernelHelper
 * and KernelRepository. Replies carry a no-exception header first and then any int result, which
 * the proxy reads back in that order.
 */
package app.kpi2;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import alerting.log.LogUtils;
import event.model.EventType2;
import kernel.KernelMode;

public interface CoreApi extends IInterface {
    boolean isStarted() throws RemoteException;

    int getStatus() throws RemoteException;

    void registerIdListener(String userId, DqaIdListener listener) throws RemoteException;

    void showNotification(RemoteLifecycle callback, Notification notification) throws RemoteException;

    void registerCallback(RemoteLifecycle callback) throws RemoteException;

    /**
     * Server half: a subclass implements the five CoreApi methods, and the Binder runtime delivers
     * incoming calls to onTransact.
     */
    public static abstract class Stub extends Binder implements CoreApi {
        public static final int DEFAULT_CODE = 0;

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by code, reading arguments from parcel and writing the
         * reply into parcel2; returning true tells the runtime the code was handled.
         */
        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1 through 16777215 are the user transaction range; enforceInterface throws
            // SecurityException when the caller's token differs, so a mismatched client never
            // reaches the switch.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.v3d.zalveren.inpc.aidl.ICoreApi");
            }
            // Interface descriptor request
            if (i == 1598968902) {
                parcel2.writeString("com.v3d.zalveren.inpc.aidl.ICoreApi");
                return true;
            }
            DqaIdListener dqaIdListener;
            RemoteLifecycle lifecycle;
            RemoteLifecycle callback;
            switch (i) {
                // Code 1 registers a lifecycle callback; a null binder is passed on as a null
                // callback.
                case 1:
                    IBinder readStrongBinder = parcel.readStrongBinder();
                    if (readStrongBinder == null) {
                        callback = null;
                    } else {
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.ICoreLifecycleCallbacks");
                        // An object living in this process is used as is; a binder from another
                        // process is wrapped in a ServiceProxy, whose remote field is set before
                        // it is used.
                        if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteLifecycle)) {
                            RemoteLifecycle.ServiceStub.ServiceProxy proxy = new RemoteLifecycle.ServiceStub.ServiceProxy();
                            proxy.remote = readStrongBinder;
                            lifecycle = proxy;
                        } else {
                            lifecycle = (RemoteLifecycle) queryLocalInterface;
                        }
                        callback = lifecycle;
                    }
                    registerCallback(callback);
                    parcel2.writeNoException();
                    break;
                case 2:
                    IBinder readStrongBinder2 = parcel.readStrongBinder();
                    if (readStrongBinder2 == null) {
                        lifecycle = null;
                    } else {
                        IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.v3d.zalveren.inpc.aidl.ICoreLifecycleCallbacks");
                        if (queryLocalInterface2 == null || !(queryLocalInterface2 instanceof RemoteLifecycle)) {
                            RemoteLifecycle.ServiceStub.ServiceProxy proxy2 = new RemoteLifecycle.ServiceStub.ServiceProxy();
                            proxy2.remote = readStrongBinder2;
                            lifecycle = proxy2;
                        } else {
                            lifecycle = (RemoteLifecycle) queryLocalInterface2;
                        }
                    }
                    // The flag is read after the binder because showNotification writes them in
                    // that order; 0 means no notification, and any other value means a parcelled
                    // Notification follows.
                    Notification notification = parcel.readInt() != 0 ? (Notification) Notification.CREATOR.createFromParcel(parcel) : null;
                    showNotification(lifecycle, notification);
                    parcel2.writeNoException();
                    break;
                case 3:
                    // The string is read before the binder, matching registerIdListener's write
                    // order; swapping the reads would misread both values.
                    String readString = parcel.readString();
                    IBinder readStrongBinder3 = parcel.readStrongBinder();
                    if (readStrongBinder3 == null) {
                        dqaIdListener = null;
                    } else {
                        IInterface queryLocalInterface3 = readStrongBinder3.queryLocalInterface("com.v3d.zalveren.inpc.aidl.IDqaIdListener");
                        if (queryLocalInterface3 == null || !(queryLocalInterface3 instanceof DqaIdListener)) {
                            DqaIdListener.Stub.Proxy2 proxy2 = new DqaIdListener.Stub.Proxy2();
                            proxy2.remote = readStrongBinder3;
                            dqaIdListener = proxy2;
                        } else {
                            dqaIdListener = (DqaIdListener) queryLocalInterface3;
                        }
                    }
                    registerIdListener(readString, dqaIdListener);
                    parcel2.writeNoException();
                    break;
                case 4:
                    LogUtils.logInfo("V3D-EQ-KERNEL-API", "start()");
                    // Code 4 starts the kernel itself rather than calling an abstract method; the
                    // proxy's isStarted sends this code and reads the 1 or 0 written here.
                    boolean isStarted = KernelHelper.getKernel().start();
                    parcel2.writeNoException();
                    parcel2.writeInt(isStarted ? 1 : 0);
                    break;
                case 5:
                    LogUtils.logInfo("V3D-EQ-KERNEL-API", "stop() : " + EventType2.DQA_STOPPED_OR_KILLED);
                    // Code 5 stops the kernel and replies 1 or 0 in the same way.
                    boolean stop = KernelHelper.getKernel().stopKernel();
                    parcel2.writeNoException();
                    parcel2.writeInt(stop ? 1 : 0);
                    break;
                case 6:
                    LogUtils.logInfo("V3D-EQ-KERNEL-API", "release()");
                    KernelRepository repository = KernelRepository.getInstance();
                    KernelMode mode = KernelMode.FULL;
                    // The release task runs, timed under the given label, while this thread holds
                    // the repository's monitor, so it cannot interleave with other code
                    // synchronized on that instance; here it releases in FULL mode and the reply
                    // has no payload.
                    synchronized (repository) {
                        LogUtils.timed("KernelRepository::release", new KernelReleaseTask(repository, mode));
                    }
                    parcel2.writeNoException();
                    break;
                case 7:
                    // Code 7 replies with the kernel state as a raw int, which getStatus returns
                    // unchanged.
                    int status = KernelHelper.getKernel().getKernelState();
                    parcel2.writeNoException();
                    parcel2.writeInt(status);
                    break;
                default:
                    // Any other code, including Binder's built-in ones, goes to the base class,
                    // which returns false for codes it does not know.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
            return true;
        }

        /**
         * Client half: wraps a remote IBinder, which a caller must assign to remote before any
         * call, since every method transacts on it.
         */
        public static final class Proxy2 implements CoreApi {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isStarted() throws RemoteException {
                // Each call obtains a request parcel and a reply parcel from the pool and recycles
                // both in finally, so they are returned even when transact or readException
                // throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = true;
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ICoreApi");
                    // Flag 0 makes the call synchronous, so it blocks until the remote side has
                    // written the reply.
                    this.remote.transact(4, obtain, obtain2, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before any result is read.
                    obtain2.readException();
                    // Any nonzero reply counts as started; only 0 turns the result false.
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ICoreApi");
                    this.remote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerIdListener(String str, DqaIdListener dqaIdListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Argument order here must match the stub's case 3: the string first, then the
                    // binder.
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ICoreApi");
                    obtain.writeString(str);
                    obtain.writeStrongInterface(dqaIdListener);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void showNotification(RemoteLifecycle remoteLifecycle, Notification notification) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ICoreApi");
                    obtain.writeStrongInterface(remoteLifecycle);
                    // Writes a 1 or 0 presence flag before the notification, which the stub's case
                    // 2 checks before it unparcels anything.
                    if (notification != null) {
                        obtain.writeInt(1);
                        notification.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerCallback(RemoteLifecycle remoteLifecycle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ICoreApi");
                    obtain.writeStrongInterface(remoteLifecycle);
                    // Code 1 maps to the stub's registerCallback case.
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
