package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the user-interface data manager. The stub below unpacks each transaction
 * and forwards it to the holder's user-interface data.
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
         * This is the client-side wrapper. Its asBinder returns the remote binder it was given,
         * not itself.
         */
        public static final class UserInterfaceDataManagerProxy implements app.kpi2.UserInterfaceDataManagerApi {

            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply,
            int flags) throws RemoteException {
            // Only codes in the call range must carry the interface token. enforceInterface throws
            // SecurityException when the caller wrote a different descriptor, so no arguments are
            // read in that case.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.v3d.zalveren.inpc.aidl.userinterfacedata.IUserInterfaceDataManagerApi");
            }

            switch (code) {
                // This code is outside the call range, so no token check ran. It is answered with
                // the descriptor string alone, with no exception header.
                case 1598968902: {
                    reply.writeString("com.v3d.zalveren.inpc.aidl.userinterfacedata.IUserInterfaceDataManagerApi");
                    return true;
                }

                // Each id-based call reads one long and replies with an exception header followed
                // by 1 or 0. The client reads in that order, so writeNoException must precede the
                // result.
                case 1: {
                    long arg0 = data.readLong();
                    // The returned boolean comes straight from the data manager. This layer adds
                    // no meaning to it.
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).markAsRead(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 2: {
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
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).markAsUnread(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 5: {
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).archive(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 6: {
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).unarchive(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 7: {
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).remove(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                case 8: {
                    long arg0 = data.readLong();
                    boolean result = DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).restore(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }

                // Refresh takes no argument and returns nothing, so the reply holds only the
                // exception header.
                case 9: {
                    DataManagerHolder.getUserInterfaceData(((UserInterfaceDataStub) this).dataManager).refresh();
                    reply.writeNoException();
                    return true;
                }

                case 10: {
                    // The listener is kept only through its adapter on the holder. While an
                    // adapter is held, a later call returns normally without replacing it, so that
                    // caller's listener gets no events and no error.
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    // Only the first listener is registered
                    if (holder.ticketListener == null) {
                        holder.ticketListener = new TicketListenerAdapter(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).registerTicketListener(holder.ticketListener);
                    }
                    reply.writeNoException();
                    return true;
                }

                // The listener passed in is read but never compared. Whatever adapter is currently
                // held is the one unregistered.
                case 11: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.ticketListener != null) {
                        // Unregister runs before the field is cleared, so the data manager still
                        // receives the same adapter instance it registered. Clearing the field
                        // lets the next register create a fresh adapter.
                        DataManagerHolder.getUserInterfaceData(holder).unregisterTicketListener(holder.ticketListener);
                        holder.ticketListener = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 12: {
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

                // This uses the same single-slot register/unregister pattern as tickets. It covers
                // surveys (16/17), alerts (18/19), messages (20/21), notifications (22/23) and
                // reports (24/25). Each kind has its own holder field, so one kind's registration
                // never blocks another's.
                case 16: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.surveyListener == null) {
                        holder.surveyListener = new SurveyListenerAdapter(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).registerSurveyListener(holder.surveyListener);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 17: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.surveyListener != null) {
                        DataManagerHolder.getUserInterfaceData(holder).unregisterSurveyListener(holder.surveyListener);
                        holder.surveyListener = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 18: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.alertListener == null) {
                        holder.alertListener = new AlertListenerAdapter(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).registerAlertListener(holder.alertListener);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 19: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.alertListener != null) {
                        DataManagerHolder.getUserInterfaceData(holder).unregisterAlertListener(holder.alertListener);
                        holder.alertListener = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 20: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.messageListener == null) {
                        holder.messageListener = new MessageListenerAdapter(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).registerMessageListener(holder.messageListener);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 21: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.messageListener != null) {
                        DataManagerHolder.getUserInterfaceData(holder).unregisterMessageListener(holder.messageListener);
                        holder.messageListener = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 22: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.notificationListener == null) {
                        holder.notificationListener = new NotificationListenerAdapter(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).registerNotificationListener(holder.notificationListener);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 23: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.notificationListener != null) {
                        DataManagerHolder.getUserInterfaceData(holder).unregisterNotificationListener(holder.notificationListener);
                        holder.notificationListener = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                case 24: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.reportListener == null) {
                        holder.reportListener = new ReportListenerAdapter(arg0);
                        DataManagerHolder.getUserInterfaceData(holder).registerReportListener(holder.reportListener);
                    }
                    reply.writeNoException();
                    return true;
                }

                case 25: {
                    OnNewDataListener arg0 = OnNewDataListener.Stub.asInterface(data.readStrongBinder());
                    DataManagerHolder holder = ((UserInterfaceDataStub) this).dataManager;
                    if (holder.reportListener != null) {
                        DataManagerHolder.getUserInterfaceData(holder).unregisterReportListener(holder.reportListener);
                        holder.reportListener = null;
                    }
                    reply.writeNoException();
                    return true;
                }

                // Unknown codes go to Binder, which handles the system transactions and returns
                // false for anything else.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
