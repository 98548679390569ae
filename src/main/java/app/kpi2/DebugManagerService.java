/*
 * Binds to the debug manager service and keeps a typed handle to it. When ServiceBinder delivers
 * the binder, onBound turns it into a DebugManagerApi, using the in-process object if there is one
 * and a proxy otherwise. onDisconnected points both handler fields back at the shared static
 * defaults.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class DebugManagerService extends ServiceBinder {
    /**
     * Shared by all instances; onDisconnected resets each instance's handler fields to these two
     * objects.
     */
    public static final DefaultState defaultState = new DefaultState();
    public static final FallbackState fallbackState = new FallbackState();
    /**
     * Null until onBound runs, and null again whenever onBound receives a null binder.
     */
    public DebugManagerApi debugApi;

    /**
     * @noinspection UnusedDeclaration
     */
    public DefaultState activeHandler;
    public FallbackState pendingHandler;

    @Override // app.kpi2.ServiceBinder
    public final String getName2() {
        return "DEBUG_MANAGER";
    }

    @Override // app.kpi2.ServiceBinder
    public final void onDisconnected() {
        // getClass() throws NullPointerException when the field is null, so both handlers must
        // already be set when a disconnect is reported.
        this.activeHandler.getClass();
        this.activeHandler = defaultState;
        this.pendingHandler.getClass();
        this.pendingHandler = fallbackState;
    }

    @Override // app.kpi2.ServiceBinder
    public final void onBound(IBinder iBinder) {
        DebugManagerApi debugManagerApi;
        int i = DebugManagerApi.DebugManagerStub.DEFAULT_CODE;
        if (iBinder == null) {
            debugManagerApi = null;
        } else {
            // Returns the local object only when the service runs in this process and registered
            // this descriptor.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.debug.IDebugManagerApi");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DebugManagerApi)) {
                // Cross-process case: the proxy forwards each call through the binder stored in
                // remote.
                DebugManagerApi.DebugManagerStub.Proxy debugManagerProxy = new DebugManagerApi.DebugManagerStub.Proxy();
                debugManagerProxy.remote = iBinder;
                debugManagerApi = debugManagerProxy;
            } else {
                debugManagerApi = (DebugManagerApi) queryLocalInterface;
            }
        }
        this.debugApi = debugManagerApi;
    }

    public DebugManagerService(Context context, RetryPolicy binderOptions, UtilityHolder utilityHolder) {
        super(context, binderOptions, utilityHolder);
    }
}
