/*
 * Binds to the device information manager service and keeps the resulting API handle in
 * deviceInfoApi. onBound uses the in-process implementation when queryLocalInterface finds one and
 * otherwise wraps the remote binder in a proxy; a null binder stores null. Disconnects are
 * ignored, so deviceInfoApi keeps its last value.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class DeviceInfoManagerService extends ServiceBinder {

    public IDeviceInformationManager deviceInfoApi;

    public DeviceInfoManagerService(Context context,
                                    RetryPolicy delegate,
                                    UtilityHolder callbackStrategy) {
        super(context, delegate, callbackStrategy);
    }

    @Override
    public String getName2() {
        return "DEVICE_INFORMATION_MANAGER";
    }

    @Override
    public void onDisconnected() {
        // no-op
    }

    @Override
    public void onBound(IBinder service) {
        int stubVersion = IDeviceInformationManager.Stub.RESERVED;
        IDeviceInformationManager api;
        if (service == null) {
            api = null;
        } else {
            IInterface localInterface = service.queryLocalInterface("com.v3d.zalveren.inpc.aidl.device.IDeviceInformationManagerApi");
            // Only a local object that implements IDeviceInformationManager is used directly;
            // anything else goes through the proxy.
            if (localInterface != null && localInterface instanceof IDeviceInformationManager) {
                api = (IDeviceInformationManager) localInterface;
            } else {
                // remote binder: wrap it in a proxy
                IDeviceInformationManager.Stub.Proxy2 proxy = new IDeviceInformationManager.Stub.Proxy2();
                // The proxy forwards calls across the binder held in remote, so remote is set
                // before api is published.
                proxy.remote = service;
                api = proxy;
            }
        }
        deviceInfoApi = api;
    }

}
