/*
 * Android Service base whose final onCreate builds an SdkConfig from the application context,
 * initializes SafeMode with it, and only then passes the same config to the subclass's
 * initComponents.
 */
package app.kpi2;

import android.app.Service;

public abstract class BaseService extends Service {
    public abstract void initComponents(SdkConfig sdkConfig);

    @Override
    public final void onCreate() {
        super.onCreate();
        final SdkConfig sdkConfig = new SdkConfig(getApplicationContext());
        SafeMode.initialize(getApplicationContext(), sdkConfig);
        initComponents(sdkConfig);
    }
}
