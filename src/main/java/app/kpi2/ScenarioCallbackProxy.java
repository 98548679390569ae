/*
 * Sends scenario progress events across a Binder connection to a remote scenario callback. Each
 * method fills a request Parcel with the interface token and its arguments, calls transact on
 * remote with a fixed code, then reads the reply. If the far side threw an exception,
 * readException rethrows it here. Both Parcels are recycled in finally, so they return to the pool
 * even when transact or readException throws.
 */
package app.kpi2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ScenarioCallbackProxy implements ServiceListener {
    /**
     * Target of every transact call and the value asBinder returns; it is never assigned inside
     * this class, so it must be set before any method is called.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onSessionTimeReached() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            // Code 11 sends a body holding only the token. Flags 0 makes the call synchronous, so
            // it blocks until the remote side replies.
            this.remote.transact(11, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onStepComplete(int i, int i2, Bundle bundle, Bundle bundle2) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            // The receiver reads fields in write order, so the two ints must precede the two
            // bundles exactly as written here; swapping any write shifts every later read.
            obtain.writeInt(i);
            obtain.writeInt(i2);
            ParcelHelper.writeBundle(obtain, bundle);
            ParcelHelper.writeBundle(obtain, bundle2);
            this.remote.transact(5, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onStepFailed(int i, Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            obtain.writeInt(i);
            ParcelHelper.writeBundle(obtain, bundle);
            // Code 12 carries the int and one bundle, in that order.
            this.remote.transact(12, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final boolean onMessage(int i, String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            obtain.writeInt(i);
            obtain.writeString(str);
            // Code 13; after readException the reply holds one int, which is read as true when
            // nonzero, so 1 gives true and 0 gives false.
            this.remote.transact(13, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onStepReady(int i, int i2, Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            obtain.writeInt(i);
            obtain.writeInt(i2);
            ParcelHelper.writeBundle(obtain, bundle);
            // Code 3 sends two ints, then one bundle.
            this.remote.transact(3, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onStepProgress(int i, int i2, Bundle bundle, int i3, int i4, Bundle bundle2, int i5, int i6) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // Eight arguments in a fixed layout (two ints, a bundle, two ints, a bundle, two
            // ints); code 4 tells the receiver to read them in that order.
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            obtain.writeInt(i);
            obtain.writeInt(i2);
            ParcelHelper.writeBundle(obtain, bundle);
            obtain.writeInt(i3);
            obtain.writeInt(i4);
            ParcelHelper.writeBundle(obtain, bundle2);
            obtain.writeInt(i5);
            obtain.writeInt(i6);
            this.remote.transact(4, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onScenarioStarted() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            // The codes used here are 1 started, 2 iteration started, 3 ready, 4 progress, 5
            // complete, 8 iteration completed, 9 completed, 10 aborted, 11 session time, 12 failed
            // and 13 message. Each must match the receiver's code for the same method.
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onIterationCompleted(int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            obtain.writeInt(i);
            // Code 8 passes the iteration number as its only argument.
            this.remote.transact(8, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onScenarioCompleted() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            // Code 9 sends nothing beyond the token.
            this.remote.transact(9, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onIterationStarted(int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            obtain.writeInt(i);
            // Code 2 has the same layout as onIterationCompleted but a different code, so the two
            // events stay distinct on the far side.
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onScenarioAborted() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            // Code 10 sends nothing beyond the token.
            this.remote.transact(10, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
