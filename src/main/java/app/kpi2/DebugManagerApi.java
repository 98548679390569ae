/*
 * Binder stub that serves debug-manager calls from other processes. onTransact checks the
 * interface token, reads any listener binder and wraps it either as the caller's own local object
 * or as a proxy over IPC. It then forwards the call code to the DebugManager looked up through
 * KernelHelper.getManager2("debug_manager") on every transaction, and writes the outcome into the
 * reply parcel. Proxy only holds the remote binder and returns it from asBinder.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.error.TestCodeException;
import alerting.log.LogUtils;
import app.telephony.RemoteCallbackProxy;
import app.upload.ProxyBinder;

public interface DebugManagerApi extends IInterface {
    abstract class DebugManagerStub extends Binder implements DebugManagerApi {
        public static final int DEFAULT_CODE = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the user transaction range; for these the caller must have
            // written this interface's descriptor first, or enforceInterface throws
            // SecurityException.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.v3d.zalveren.inpc.aidl.debug.IDebugManagerApi");
            }
            // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION: the caller asks for the
            // descriptor, which is answered without touching the manager.
            if (code == 1598968902) {
                reply.writeString("com.v3d.zalveren.inpc.aidl.debug.IDebugManagerApi");
                return true;
            }
            switch (code) {
                case 1: {
                    ServiceCallback iDataSpoolerListener = null;
                    // A null binder leaves the listener null, and a ProxyBinder around null is
                    // still handed to the manager.
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // Callers in the same process get their own ServiceCallback back;
                        // otherwise the raw binder is wrapped in a proxy that forwards over IPC.
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.debug.IDataSpoolerListener");
                        if (queryLocalInterface == null || !(queryLocalInterface instanceof ServiceCallback)) {
                            DataSpoolerListenerProxy proxy = new DataSpoolerListenerProxy();
                            iDataSpoolerListener = proxy;
                            proxy.remote = binder;
                        } else {
                            iDataSpoolerListener = (ServiceCallback) queryLocalInterface;
                        }
                    }
                    ProxyBinder proxyBinder = new ProxyBinder(iDataSpoolerListener);
                    ((DebugManager) KernelHelper.getManager2("debug_manager")).setListener(proxyBinder);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    EventCallback iLogListener = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface queryLocalInterface2 = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.debug.ILogListener");
                        if (queryLocalInterface2 == null || !(queryLocalInterface2 instanceof EventCallback)) {
                            LogListenerProxy proxy = new LogListenerProxy();
                            iLogListener = proxy;
                            proxy.remote = binder;
                        } else {
                            iLogListener = (EventCallback) queryLocalInterface2;
                        }
                    }
                    // Case 2 wraps the log listener the same way as case 1, but registers it
                    // through setConfig.
                    RemoteCallbackProxy remoteCallbackProxy = new RemoteCallbackProxy(iLogListener);
                    ((DebugManager) KernelHelper.getManager2("debug_manager")).setConfig(remoteCallbackProxy);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    long _result;
                    try {
                        // A TestCodeException from the manager is sent back as -1 rather than as
                        // an exception to the caller.
                        _result = ((DebugManager) KernelHelper.getManager2("debug_manager")).getElapsedTime();
                    } catch (TestCodeException e) {
                        LogUtils.logWarning("ProxyBinder", e.getMessage());
                        _result = -1L;
                    }
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 4: {
                    // The boolean crosses the parcel as an int: 1 when running, 0 otherwise.
                    int _result2 = ((DebugManager) KernelHelper.getManager2("debug_manager")).isRunning() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                }
                case 5: {
                    int _result3 = ((DebugManager) KernelHelper.getManager2("debug_manager")).getState();
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                }
                case 6:
                    ((DebugManager) KernelHelper.getManager2("debug_manager")).start();
                    reply.writeNoException();
                    return true;
                case 7:
                    ((DebugManager) KernelHelper.getManager2("debug_manager")).stop();
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code is left to Binder's own onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements DebugManagerApi {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
