/*
 * Server-side Binder stub for the agent settings interface: onTransact unmarshals call codes 1 to
 * 12, looks up the settings manager through AgentSettingsAccessor from the stub's settings field,
 * invokes one manager method and marshals the reply. Each handled code casts this to
 * SettingsManagerStub, so only that subclass can serve them. Replies start with writeNoException,
 * followed by an int 1 or 0, a string, or nothing, and arguments are read in the exact order the
 * calling proxy writes them.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SettingsBinderApi extends IInterface {

    abstract class SettingsBinderStub extends Binder implements SettingsBinderApi {

        public static final int DEFAULT_VALUE = 0;

        private static final String SETTINGS_DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi";

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel input, Parcel output, int flags) throws RemoteException {

            // Codes 1 to 16777215 are the user transaction range; enforceInterface throws
            // SecurityException if the caller's token does not name this descriptor, while system
            // codes such as INTERFACE_TRANSACTION skip the check.
            if (code >= 1 && code <= 16777215) {
                input.enforceInterface(SETTINGS_DESCRIPTOR);
            }

            if (code == INTERFACE_TRANSACTION) {
                // Answers a descriptor query so a client can confirm which interface this binder
                // implements.
                output.writeString(SETTINGS_DESCRIPTOR);
                return true;
            }

            switch (code) {
                case 1:
                    String flag = input.readString();
                    // Passing null where code 2 passes a session id selects the call without a
                    // session.
                    boolean enabled = AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).setLabel(null, flag);
                    output.writeNoException();
                    // Booleans travel as int 1 or 0, which the caller reads back with readInt.
                    output.writeInt(enabled ? 1 : 0);
                    return true;
                case 2:
                    // The string is read before the int, matching the writer's order; swapping
                    // them would misread the parcel.
                    String idFlag = input.readString();
                    int sessionId = input.readInt();
                    boolean enabledWithSession = AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).setLabel(sessionId, idFlag);
                    output.writeNoException();
                    output.writeInt(enabledWithSession ? 1 : 0);
                    return true;
                case 3:
                    String flagName = input.readString();
                    // A null binder gives a null listener, which is still wrapped and passed on.
                    IBinder listenerBinder = input.readStrongBinder();
                    RemoteStringApi listener;
                    if (listenerBinder == null) {
                        listener = null;
                    } else {
                        IInterface tempListener = listenerBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.settings.IKpiOverloadInterface");
                        // In-process callers get their own RemoteStringApi object back; a remote
                        // binder is wrapped in a KpiOverloadProxy that forwards through it.
                        if (tempListener == null || !(tempListener instanceof RemoteStringApi)) {
                            KpiOverloadProxy proxy = new KpiOverloadProxy();
                            proxy.remote = listenerBinder;
                            listener = proxy;
                        } else {
                            listener = (RemoteStringApi) tempListener;
                        }
                    }

                    int useCache = input.readInt();
                    // Any nonzero int is read as true; e.g. 2 gives true and 0 gives false.
                    boolean replaceCache = useCache != 0;

                    SettingsManagerStub settingsManagerStub = (SettingsManagerStub) this;

                    RemoteCallProxy invoker = new RemoteCallProxy(listener);
                    // The trailing null stands where code 4 supplies a session id.
                    boolean registered = AgentSettingsAccessor.getAgentSettingsManager(settingsManagerStub.settings).scheduleTest(flagName, invoker, replaceCache, null);
                    output.writeNoException();
                    output.writeInt(registered ? 1 : 0);
                    return true;
                case 4:
                    String listenerName = input.readString();
                    RemoteStringApi overloadListener = null;
                    // Same listener unwrapping as code 3, but the result is wrapped in
                    // RemoteBinderProxy instead of RemoteCallProxy.
                    IBinder overloadBinder = input.readStrongBinder();
                    if (overloadBinder == null) {
                        overloadListener = null;
                    } else {
                        IInterface localListener = overloadBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.settings.IKpiOverloadInterface");
                        if (localListener == null || !(localListener instanceof RemoteStringApi)) {
                            overloadListener = new KpiOverloadProxy();
                            ((KpiOverloadProxy) overloadListener).remote = overloadBinder;
                        } else {
                            overloadListener = (RemoteStringApi) localListener;
                        }
                    }

                    // Read order is name, listener binder, flag int, then session id.
                    boolean replace = input.readInt() != 0;
                    int listenerSessionId = input.readInt();
                    SettingsManagerStub managerStub = (SettingsManagerStub) this;
                    RemoteBinderProxy binderProxy = new RemoteBinderProxy(overloadListener);
                    boolean registeredWithSession = AgentSettingsAccessor.getAgentSettingsManager(managerStub.settings).scheduleTest(listenerName, binderProxy, replace, listenerSessionId);
                    output.writeNoException();
                    output.writeInt(registeredWithSession ? 1 : 0);
                    return true;
                case 5:
                    String inputFlag = input.readString();
                    AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).setParameter(null, inputFlag);
                    output.writeNoException();
                    // Codes 5 and 6 always reply 1, because setParameter gives back no result.
                    output.writeInt(1);
                    return true;
                case 6:
                    String resetName = input.readString();
                    int resetSessionId = input.readInt();
                    // The session id follows the name in the parcel, as in codes 2, 8 and 9.
                    AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).setParameter(resetSessionId, resetName);
                    output.writeNoException();
                    output.writeInt(1);
                    return true;
                case 7:
                    String valueName = input.readString();
                    int valueSessionId = input.readInt();
                    // The new value comes after the session id, and sendMessage takes id, name,
                    // value in that order.
                    String newValue = input.readString();
                    boolean valueSet = AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).sendMessage(valueSessionId, valueName, newValue);
                    output.writeNoException();
                    output.writeInt(valueSet ? 1 : 0);
                    return true;
                case 8:
                    String readName = input.readString();
                    int readSessionId = input.readInt();
                    String value = AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).getValue(readSessionId, readName);
                    output.writeNoException();
                    // The looked-up string is written as is; a null value goes out as a null
                    // string.
                    output.writeString(value);
                    return true;
                case 9:
                    String checkedName = input.readString();
                    int checkedSessionId = input.readInt();
                    boolean hasFlag = AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).acceptRequest(checkedSessionId, checkedName);
                    output.writeNoException();
                    output.writeInt(hasFlag ? 1 : 0);
                    return true;
                case 10:
                    // Takes no arguments, so nothing is read from input.
                    boolean connected = AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).isConnected();
                    output.writeNoException();
                    output.writeInt(connected ? 1 : 0);
                    return true;
                case 11:
                    boolean enable = input.readInt() != 0;
                    AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).setEnabled(enable);
                    // Only the no-exception header is written; the caller must not read a result
                    // int.
                    output.writeNoException();
                    return true;
                case 12:
                    boolean active = AgentSettingsAccessor.getAgentSettingsManager(((SettingsManagerStub) this).settings).isActive();
                    output.writeNoException();
                    output.writeInt(active ? 1 : 0);
                    return true;
                default:
                    // Unknown codes fall back to Binder, which handles standard system codes and
                    // returns false for the rest.
                    return super.onTransact(code, input, output, flags);
            }

        }

        /**
         * Client-side handle whose asBinder returns the remote field, which is null until it is
         * assigned.
         */
        public static final class SettingsBinderProxy implements SettingsBinderApi {

            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

        }
    }
}
