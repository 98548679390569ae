/*
 * Service binding named INFORMATION_MANAGER that turns the bound IBinder into a RemoteService. It
 * uses the in-process object when there is one and otherwise wraps the binder in a proxy.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class InformationService extends ServiceBinder {
    public RemoteService informationApi;

    @Override
    public final String getName2() {
        return "INFORMATION_MANAGER";
    }

    @Override
    public final void onBound(IBinder service) {
        int stubCode = RemoteService.Stub.code;
        RemoteService after;
        if (service == null) {
            after = null;
        } else {
            // queryLocalInterface returns the object itself when the service runs in this process,
            // avoiding a proxy.
            IInterface iface = service.queryLocalInterface("com.v3d.zalveren.inpc.aidl.information.IInformationManagerApi");
            if (iface != null && iface instanceof RemoteService) {
                after = (RemoteService) iface;
            } else {
                // For a remote binder the proxy forwards calls through the stored IBinder.
                RemoteService.Stub.Proxy proxy = new RemoteService.Stub.Proxy();
                proxy.remote = service;
                after = proxy;
            }
        }

        // A null binder clears informationApi, and onDisconnected leaves it unchanged.
        this.informationApi = after;
    }

    @Override
    public final void onDisconnected() {
    }

    public InformationService(Context context, RetryPolicy placeholder, UtilityHolder utilityHolder) {
        super(context, placeholder, utilityHolder);
    }
}
