/*
 * Binder interface through which another process reads and edits a user interface data store. The
 * stub's onTransact checks the interface token, reads each call's arguments from the data Parcel,
 * resolves the store with DataManagerHolder.getUserInterfaceData on the stub's holder, and writes
 * the reply. Codes 1 to 8 take a record id and answer with a 1 or 0 int, code 9 clears the store,
 * and codes 10 to 25 take a listener binder, with paired register and unregister codes keeping one
 * wrapped listener per holder field. The proxy only hands back its remote binder.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Adds nothing to IInterface, so implementors need only supply asBinder.
 */
public interface UserInterfaceDataManagerApi extends IInterface {

    /**
     * This is the server side. Calls that reach the data manager cast this object to
     * UserInterfaceDataStub, so a concrete subclass of any other type fails with
     * ClassCastException on those codes.
     */
    public static abstract class UserInterfaceDataManagerStub extends Binder implements app.kpi2.UserInterfaceDataManagerApi {

        public static final int NO_FLAGS = 0;

        /**
         * Caller-side counterpart of the stub; asBinder returns the remote field as it stands, so
         * that field must be assigned before the proxy is handed out.
         */
        public static final class UserInterfaceDataManagerProxy implements app.kpi2.UserInterfaceDataManagerApi {

            /**
             * Binder that outgoing calls would target; it stays null until assigned, since the
             * proxy declares no constructor.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Dispatches one incoming call by its code; every handled code returns true, telling
         * Binder that the reply Parcel has been filled.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply,
            int flags) throws RemoteException {
            // Only codes in the user call range get the token check; enforceInterface throws
            // SecurityException when the caller's descriptor differs, so a mismatched client never
            // reaches those cases.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.v3d.zalveren.inpc.aidl.userinterfacedata.IUserInterfaceDataManagerApi");
            }

            switch (code) {
                // This code lies above LAST_CALL_TRANSACTION, so it arrives without a token check
                // and is answered with the descriptor string itself.
                case 1598968902: {
                    reply.writeString("com.v3d.zalveren.inpc.aidl.userinterfacedata.IUserInterfaceDataManagerApi");
                    return true;
                }

                case 1: {
                    // The record id is the call's only argument; writeNoException goes before the
                    // result so the caller can read the exception header before the int.
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).deleteNetworkRecord(arg0);
                    reply.writeNoException();
                    // The boolean travels as an int: true becomes 1 and false becomes 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 2: {
                    // The id is read but no store call is made, and the reply is always 0; code 3
                    // behaves the same way.
                    long arg0 = data.readLong();
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }

                case 3: {
                    long arg0 = data.readLong();
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }

                case 4: {
                    long arg0 = data.readLong();
                    // Codes 4 to 8 have the same shape as code 1, each calling a different delete
                    // method on the store: scan, voice, cell, kpi and session records.
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).deleteScanRecord(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 5: {
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).deleteVoiceRecord(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 6: {
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).deleteCellRecord(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 7: {
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).deleteKpiRecord(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 8: {
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).deleteSessionRecord(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 9: {
                    // Takes no argument and writes nothing beyond the empty exception header.
                    DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).clear();
                    reply.writeNoException();
                    return true;
                }

                case 10: {
                    // asInterface wraps the binder read from the Parcel as a listener; it is kept
                    // only when the slot is free.
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    // The holder is reached through the cast to UserInterfaceDataStub; its fields
                    // are the slots that the register and unregister codes share.
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // Only the first listener is registered
                    if (holder.networkData == null) {
                        holder.networkData = new ServiceCallbackAdapter(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).addServiceListener(holder.networkData);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 11: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // Removal goes by the stored adapter, not the binder just read, so any caller
                    // of code 11 clears whichever listener was registered; with an empty slot
                    // nothing happens.
                    if (holder.networkData != null) {
                        DataManagerHolder.getUserInterfaceData(holder).removeServiceListener(holder.networkData);
                        // Clearing the field frees the slot so that code 10 can register again.
                        holder.networkData = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 12: {
                    // Codes 12 to 15 read the listener to consume the argument and reply empty,
                    // registering nothing.
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }

                case 13: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }

                case 14: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }

                case 15: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }

                // This uses the same single-slot register/unregister pattern as the voice cube. It covers
                // coverage (16/17), techno (18/19), cellular network (20/21), data performance
                // (22/23) and application statistics (24/25). Each kind has its own holder field, so one kind's registration
                // never blocks another's.
                case 16: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // Codes 16 and 17 manage locationData: a ServiceDisconnectListener wrapping
                    // the binder, added and removed through the matching disconnect-listener
                    // methods.
                    if (holder.locationData == null) {
                        holder.locationData = new ServiceDisconnectListener(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).addServiceDisconnectListener(holder.locationData);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 17: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.locationData != null) {
                        DataManagerHolder.getUserInterfaceData(holder).removeServiceDisconnectListener(holder.locationData);
                        // Nulling after removal keeps the pair symmetric; without it a later code
                        // 16 would be skipped as if a listener were still registered.
                        holder.locationData = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 18: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // Codes 18 and 19 do the same with cellData, held as a ProxyListener.
                    if (holder.cellData == null) {
                        holder.cellData = new ProxyListener(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).addProxyListener(holder.cellData);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 19: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.cellData != null) {
                        DataManagerHolder.getUserInterfaceData(holder).removeProxyListener(holder.cellData);
                        holder.cellData = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 20: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // Codes 20 and 21 use wifiData, held as a ForwardingListener.
                    if (holder.wifiData == null) {
                        holder.wifiData = new ForwardingListener(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).addForwardingListener(holder.wifiData);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 21: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.wifiData != null) {
                        DataManagerHolder.getUserInterfaceData(holder).removeForwardingListener(holder.wifiData);
                        holder.wifiData = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 22: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // Codes 22 and 23 use signalData, held as a CallbackAdapter and attached with
                    // the call-listener methods.
                    if (holder.signalData == null) {
                        holder.signalData = new CallbackAdapter(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).addCallListener(holder.signalData);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 23: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.signalData != null) {
                        DataManagerHolder.getUserInterfaceData(holder).removeCallListener(holder.signalData);
                        holder.signalData = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 24: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // Codes 24 and 25 use serviceData, held as a RemoteCallbackWrapper and
                    // attached with the remote-callback methods.
                    if (holder.serviceData == null) {
                        holder.serviceData = new RemoteCallbackWrapper(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).addRemoteCallback(holder.serviceData);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 25: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // As with every unregister code, a call with no prior registration just
                    // replies empty.
                    if (holder.serviceData != null) {
                        DataManagerHolder.getUserInterfaceData(holder).removeRemoteCallback(holder.serviceData);
                        holder.serviceData = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                default: {
                    // Unmatched codes, including framework codes outside the call range, go to
                    // Binder's own handling, which returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            // The stub is itself the Binder, so it returns itself.
            return this;
        }
    }
}
