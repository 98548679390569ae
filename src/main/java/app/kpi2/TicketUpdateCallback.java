package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.v3d.android.library.ticket.database.model.DatabaseTicket;

import java.util.List;

public interface TicketUpdateCallback extends IInterface {
    void onTicketsUpdated(List tickets) throws RemoteException;

    abstract class Stub extends Binder implements TicketUpdateCallback {

        public static final class Proxy2 implements TicketUpdateCallback {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onTicketsUpdated(List list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerUpdateCallback");
                    if (list == null) {
                        obtain.writeInt(-1);
                    }
                    else {
                        int size = list.size();
                        obtain.writeInt(size);
                        for (int i = 0; i < size; i++) {
                            Parcelable parcelable = (Parcelable) list.get(i);
                            if (parcelable != null) {
                                obtain.writeInt(1);
                                parcelable.writeToParcel(obtain, 0);
                            }
                            else {
                                obtain.writeInt(0);
                            }
                        }
                    }
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerUpdateCallback");
            }
            if (i == 1598968902) {
                parcel2.writeString("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerUpdateCallback");
                return true;
            }
            if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            ((TicketCallbackStub) this).onTicketsUpdated(parcel.createTypedArrayList(DatabaseTicket.CREATOR));
            parcel2.writeNoException();
            return true;
        }
    }
}
