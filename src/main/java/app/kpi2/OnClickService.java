package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binds to the agent's on-click manager, through which the user's choice of a scenario or a
 * survey reaches the agent.
 */
public final class OnClickService extends ServiceBinder {

    public IOnClickManager api;

    public OnClickService(Context context, RetryPolicy config, UtilityHolder options) {
        super(context, config, options);
    }

    /**
     * A null binder leaves api null. In-process callers get the stub itself; others get a proxy
     * over the binder.
     */
    @Override
    public void onBound(IBinder binder) {
        IOnClickManager boundApi;
        if (binder == null) {
            boundApi = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.onclick.IOnClickManager");
            if (localInterface instanceof IOnClickManager) {
                boundApi = (IOnClickManager) localInterface;
            } else {
                IOnClickManager.Stub.Proxy2 proxy = new IOnClickManager.Stub.Proxy2();
                proxy.remote = binder;
                boundApi = proxy;
            }
        }
        api = boundApi;
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public String getName2() {
        return "ONCLICK_MANAGER";
    }
}
