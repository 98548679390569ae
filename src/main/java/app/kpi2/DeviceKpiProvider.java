package app.kpi2;

import android.content.Context;
import android.os.Looper;
import android.telephony.SubscriptionManager;

import app.agent.info.ClusterIdResolver;
import app.location.client.LocationClient;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import device.DeviceCache;
import privacy.anonymous.AnonymousFilter2;

import java.util.ArrayList;

/**
 * Device provider ("04_DEVICE-PROVIDER"): fills the device part (manufacturer, model, OS version,
 * DQA version and type from its CallState configuration, SIM slots and active SIMs) on demand.
 */
public final class DeviceKpiProvider extends KpiProvider {
    public final AnonymousFilter2 privacyFilter;
    public final ManagerRegistry2 registry;
    public final ClusterIdResolver clusterIdResolver;
    public final DeviceCache deviceCache;

    public DeviceKpiProvider(Context context, CallState config, AnonymousFilter2 privacyFilter, ScenarioListener storage,
            ManagerRegistry2 registry, KpiProviderHost.HostMarker listener, ClusterIdResolver clusterIdResolver,
            KpiProviderHost owner, LocationClient locationClient, Looper looper, DeviceCache deviceCache) {
        super(context, config, storage, owner, locationClient, looper, listener, 2);
        this.privacyFilter = privacyFilter;
        this.registry = registry;
        this.clusterIdResolver = clusterIdResolver;
        this.deviceCache = deviceCache;
    }

    @Override
    public void startKpi() {
        started.set(isEnabled());
    }

    @Override
    public void stopKpi() {
        started.set(false);
    }

    /** Fills a device part; other parts come back unchanged. */
    @Override
    public EQKpiInterface enrich(EQKpiInterface kpi) {
        if (kpi instanceof EQDeviceKpiPart) {
            EQDeviceKpiPart part = (EQDeviceKpiPart) kpi;
            CallState config = (CallState) state;
            part.setManufacturer(deviceCache.getManufacturer(context));
            part.setModel(deviceCache.getModel(context));
            part.setOsVersion(deviceCache.getOsVersion(context));
            // The configuration version is the DQA version; -1 means no server configuration yet.
            part.setDqaVersionName(config.timestamp >= 0 ? String.valueOf(config.timestamp) : null);
            part.setDqaType(config.label);
            part.setNumberOfSimSlot(deviceCache.getSimSlotCount(context));
            part.setCurrentSimCount(getActiveSimCount());
        }
        return kpi;
    }

    /** Null when the phone-state permission or the subscription service is missing. */
    private Integer getActiveSimCount() {
        if (!storage.hasPermission("android.permission.READ_PHONE_STATE")) {
            return null;
        }
        SubscriptionManager subscriptionManager =
                (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        return subscriptionManager != null ? subscriptionManager.getActiveSubscriptionInfoCount() : null;
    }

    /** The device part is filled on demand, never collected. */
    @Override
    public boolean accept(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public boolean matches3(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getDependencies() {
        ArrayList<Class<? extends EQKpiInterface>> dependencies = new ArrayList<>();
        dependencies.add(EQDeviceKpiPart.class);
        return dependencies;
    }
}
