/*
 * Defines a Binder IPC contract for a ticket service in three pieces. The stub decodes incoming
 * transactions and dispatches them to the implementation, the proxy encodes the same calls and
 * sends them through a remote IBinder, and ParcelUtil writes each Parcelable behind a presence
 * int. Each call has a transaction code from 1 to 12, and the stub must read arguments in exactly
 * the order the proxy writes them. Each proxy call waits for the reply, rethrows any remote
 * exception through readException, and recycles both parcels in a finally block.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;

import java.util.List;

public interface TicketManagerApi extends IInterface {
   void addMessage(DatabaseMessage message, DatabaseTicket ticket, TicketCompletionCallback callback) throws RemoteException;

   boolean isEnabled() throws RemoteException;

   boolean isActive() throws RemoteException;

   DatabaseTicket getTicket(String ticketId) throws RemoteException;

   boolean isRunning() throws RemoteException;

   List getTickets() throws RemoteException;

   void registerCallback(TicketUpdateCallback callback) throws RemoteException;

   Questionnaire getQuestionnaire() throws RemoteException;

   boolean isAvailable() throws RemoteException;

   void updateTicket(String ticketId, DatabaseTicket ticket, TicketCompletionCallback callback) throws RemoteException;

   void saveTicket(DatabaseTicket ticket, TicketCompletionCallback callback) throws RemoteException;

   void submitTicket(Ticket ticket, TicketCompletionCallback callback) throws RemoteException;

   /**
    * Subclasses supply the twelve service methods; this class only translates transactions into
    * calls of those methods and writes their results back.
    */
   abstract class TicketManagerStub extends Binder implements TicketManagerApi {
      public static final int NO_FLAGS;

      static {
         NO_FLAGS = 0;
      }

      @Override
      public final IBinder asBinder() {
         return this;
      }

      @Override
      public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Only codes in the user call range carry an interface token. The descriptor query code
         // lies outside this range, so it is answered without the check; a token mismatch inside
         // the range makes enforceInterface throw.
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
         }

         switch(code) {
            // This code is answered with the descriptor string alone, with no exception header.
            case 1598968902:
               reply.writeString("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               return true;
            // Booleans travel as int 1 or 0 after the no-exception header; the proxy treats any
            // nonzero value as true.
            case 1:
               boolean available = isAvailable();
               reply.writeNoException();

               reply.writeInt(available ? 1 : 0);
               return true;
            case 2:
               boolean active = isActive();
               reply.writeNoException();

               reply.writeInt(active ? 1 : 0);
               return true;
            case 3:
               boolean running = isRunning();
               reply.writeNoException();

               reply.writeInt(running ? 1 : 0);
               return true;
            case 4:
               boolean enabled = isEnabled();
               reply.writeNoException();

               reply.writeInt(enabled ? 1 : 0);
               return true;
            case 5:
               Questionnaire questionnaire = getQuestionnaire();
               reply.writeNoException();

               // A null questionnaire is sent as a single 0. Flag 1 is Android's
               // PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return value.
               ParcelUtil.writeParcelable(reply, questionnaire, 1);
               return true;
            case 6:
               String ticketId = data.readString();
               DatabaseTicket ticket = getTicket(ticketId);
               reply.writeNoException();

               ParcelUtil.writeParcelable(reply, ticket, 1);
               return true;
            case 7:
               // A null list is sent as -1. Otherwise the size comes first, then each element
               // behind its own presence int; for two tickets that is 2, 1, first ticket, 1,
               // second ticket. This is the layout createTypedArrayList on the proxy side expects.
               List tickets = getTickets();
               reply.writeNoException();
               if (tickets == null) {
                  reply.writeInt(-1);
               } else {
                  int size = tickets.size();
                  reply.writeInt(size);

                  for(int i = 0; i < size; ++i) {
                     // An element that is not Parcelable throws ClassCastException here, after the
                     // no-exception header has already been written.
                     Parcelable parcelable = (Parcelable)tickets.get(i);
                     ParcelUtil.writeParcelable(reply, parcelable, 1);
                  }
               }

               return true;
            case 8:
               // A null binder gives a null callback, a binder from this process is cast directly,
               // and a remote binder is wrapped in Proxy2.
               IBinder asBinder = data.readStrongBinder();
               TicketUpdateCallback asInterface;
               if (asBinder == null) {
                  asInterface = null;
               } else {
                  IInterface localInterface = asBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerUpdateCallback");
                  if (localInterface != null && localInterface instanceof TicketUpdateCallback) {
                     asInterface = (TicketUpdateCallback)localInterface;
                  } else {
                     TicketUpdateCallback.Stub.Proxy2 proxy = new TicketUpdateCallback.Stub.Proxy2();
                     proxy.remote = asBinder;
                     asInterface = proxy;
                  }
               }

               TicketUpdateCallback aCallback = asInterface;
               registerCallback(aCallback);

               reply.writeNoException();

               return true;
            case 9:
               // The ticket with its presence int is read before the callback binder because the
               // proxy writes them in that order.
               Ticket submitted = (Ticket)ParcelUtil.readParcelable(data, Ticket.CREATOR);
               // asInterface converts the raw binder, which may be null, into a completion
               // callback.
               TicketCompletionCallback ticketCompletionStub = TicketCompletionCallback.TicketCompletionStub.asInterface(data.readStrongBinder());

               TicketCompletionCallback callback = ticketCompletionStub;
               submitTicket(submitted, callback);

               reply.writeNoException();

               return true;
            case 10:
               DatabaseTicket savedTicket = (DatabaseTicket)ParcelUtil.readParcelable(data, DatabaseTicket.CREATOR);
               TicketCompletionCallback saveCallback = TicketCompletionCallback.TicketCompletionStub.asInterface(data.readStrongBinder());
               saveTicket(savedTicket, saveCallback);

               reply.writeNoException();

               return true;
            case 11:
               // The order is message, then ticket, then callback, matching the proxy's
               // addMessage.
               DatabaseMessage message = (DatabaseMessage)ParcelUtil.readParcelable(data, DatabaseMessage.CREATOR);
               DatabaseTicket messageTicket = (DatabaseTicket)ParcelUtil.readParcelable(data, DatabaseTicket.CREATOR);
               TicketCompletionCallback messageCallback = TicketCompletionCallback.TicketCompletionStub.asInterface(data.readStrongBinder());
               addMessage(message, messageTicket, messageCallback);

               reply.writeNoException();

               return true;
            case 12:
               // The ticket id string comes first, ahead of the ticket and the callback, matching
               // the proxy's updateTicket.
               String updatedTicketId = data.readString();
               DatabaseTicket updatedTicket = (DatabaseTicket)ParcelUtil.readParcelable(data, DatabaseTicket.CREATOR);
               TicketCompletionCallback updateCallback = TicketCompletionCallback.TicketCompletionStub.asInterface(data.readStrongBinder());
               updateTicket(updatedTicketId, updatedTicket, updateCallback);

               reply.writeNoException();

               return true;
            default:
               // Unknown codes go to Binder's default handling, which returns false for codes it
               // does not know.
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * The remote field must be set before any call, since every method transacts on it directly.
       */
      public static final class TicketManagerProxy implements TicketManagerApi {
         public IBinder remote;

         @Override
         public final IBinder asBinder() {
            // Returns the remote binder rather than itself, so passing this proxy on shares the
            // same underlying connection.
            return this.remote;
         }

         @Override
         public final boolean isAvailable() throws RemoteException {
            // The result starts as true and becomes false only when the reply int is exactly 0: a
            // reply of 1 or 7 gives true, 0 gives false.
            boolean result = true;
            // Both parcels come from the shared pool and are recycled in the finally block, even
            // when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               // This token is what enforceInterface checks on the stub side before code 1 is
               // dispatched.
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               this.remote.transact(1, data, reply, 0);
               // Rethrows any exception the service wrote into the reply; on success the stub
               // wrote the no-exception header, so the boolean int follows.
               reply.readException();

               int value;
               value = reply.readInt();

               if (value != 0) {
                  return result;
               }

               result = false;
               return result;
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final boolean isActive() throws RemoteException {
            // Same pattern as isAvailable, using code 2; any nonzero reply means active.
            boolean result = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               this.remote.transact(2, data, reply, 0);
               reply.readException();

               int value;
               value = reply.readInt();

               if (value != 0) {
                  return result;
               }

               result = false;
               return result;
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final boolean isRunning() throws RemoteException {
            // Same pattern, using code 3; any nonzero reply means running.
            boolean result = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               this.remote.transact(3, data, reply, 0);
               reply.readException();

               int value;
               value = reply.readInt();

               if (value != 0) {
                  return result;
               }

               result = false;
               return result;
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final boolean isEnabled() throws RemoteException {
            // Same pattern, using code 4; any nonzero reply means enabled.
            boolean result = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               this.remote.transact(4, data, reply, 0);
               reply.readException();

               int value;
               value = reply.readInt();

               if (value != 0) {
                  return result;
               }

               result = false;
               return result;
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final Questionnaire getQuestionnaire() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               this.remote.transact(5, data, reply, 0);
               reply.readException();

               // Returns null when the service sent a 0 marker in place of a questionnaire.
               return (Questionnaire)ParcelUtil.readParcelable(reply, Questionnaire.CREATOR);
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final DatabaseTicket getTicket(String ticketId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               // The id is written after the token because the stub reads it first.
               data.writeString(ticketId);
               this.remote.transact(6, data, reply, 0);
               reply.readException();

               return (DatabaseTicket)ParcelUtil.readParcelable(reply, DatabaseTicket.CREATOR);
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final List getTickets() throws RemoteException {
            Parcel local = Parcel.obtain();
            Parcel replyLocal = Parcel.obtain();

            try {
               local.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               remote.transact(7, local, replyLocal, 0);
               replyLocal.readException();

               // A count of -1 yields null rather than an empty list; each element is rebuilt only
               // when its marker is nonzero.
               return replyLocal.createTypedArrayList(DatabaseTicket.CREATOR);
            } finally {
               replyLocal.recycle();

               local.recycle();
            }
         }

         @Override
         public final void registerCallback(TicketUpdateCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               // writeStrongInterface sends the callback's binder, or null when the callback is
               // null, which the stub turns back into a null callback.
               data.writeStrongInterface(callback);
               this.remote.transact(8, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final void submitTicket(Ticket ticket, TicketCompletionCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               // Arguments are written with flag 0; the presence int lets a null ticket cross as a
               // single 0.
               ParcelUtil.writeParcelable(data, ticket, 0);
               data.writeStrongInterface(callback);
               this.remote.transact(9, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final void saveTicket(DatabaseTicket ticket, TicketCompletionCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               ParcelUtil.writeParcelable(data, ticket, 0);
               data.writeStrongInterface(callback);
               this.remote.transact(10, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final void addMessage(DatabaseMessage message, DatabaseTicket ticket, TicketCompletionCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               // Message, ticket and callback are written in this order because case 11 of the
               // stub reads them in the same order.
               ParcelUtil.writeParcelable(data, message, 0);
               ParcelUtil.writeParcelable(data, ticket, 0);
               data.writeStrongInterface(callback);
               this.remote.transact(11, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();

               data.recycle();
            }
         }

         @Override
         public final void updateTicket(String ticketId, DatabaseTicket ticket, TicketCompletionCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
               // The id string goes before the ticket; swapping them would make the stub read a
               // ticket marker as a string.
               data.writeString(ticketId);
               ParcelUtil.writeParcelable(data, ticket, 0);
               data.writeStrongInterface(callback);
               this.remote.transact(12, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();

               data.recycle();
            }
         }
      }
   }

   /**
    * Encodes an optional Parcelable as an int marker followed by the object's own data; reads and
    * writes must be paired in the same order on both sides.
    */
   abstract class ParcelUtil {
      public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
         // Any nonzero marker counts as present; for example a 1 followed by ticket data yields a
         // ticket, while a lone 0 yields null and consumes nothing more.
         return parcel.readInt() != 0 ? (T)creator.createFromParcel(parcel) : null;
      }

      public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
         // A present object is written as 1 followed by its writeToParcel output, and a null one
         // as a single 0.
         if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, flags);
         } else {
            parcel.writeInt(0);
         }

      }
   }
}
