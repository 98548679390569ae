package app.agent.info;

import android.content.Context;

import app.device.imei.ImeiProvider;
import app.kpi2.Kernel2;
import app.kpi2.LicenceSettings;
import app.kpi2.LicenseStore;
import app.kpi2.ScenarioListener;
import failure2.WrappedFailure;

/**
 * Gives the cluster id the KPIs carry. In multi-app mode 3 (the IMEI mode, which SdkConfig keeps off
 * from Android 10 on) every app of the device derives it alike from the hashed IMEI; otherwise it is
 * the one the licence server gave, kept in the licence settings.
 */
public final class ClusterIdResolver {
    public final Context context;
    public final int multiAppMode;
    public final LicenceSettings settings;
    public final LicenseStore store;
    public final Kernel2 kernel;
    public final ImeiProvider imeiProvider;

    public ClusterIdResolver(Context context, int multiAppMode, ScenarioListener permissions, LicenceSettings settings, LicenseStore store, Kernel2 kernel) {
        this.context = context;
        this.multiAppMode = multiAppMode;
        this.settings = settings;
        this.store = store;
        this.kernel = kernel;
        this.imeiProvider = new ImeiProvider(context, permissions, this);
    }

    /**
     * With fromImei, or in the IMEI mode, the id comes from the IMEI and its failures are thrown.
     */
    public String resolveClusterId(boolean fromImei) throws ImeiProvider.InvalidImeiException, ImeiProvider.MissingPermissionException, WrappedFailure.FailureException {
        if (fromImei || multiAppMode == 3) {
            return imeiProvider.getImei();
        }
        return settings.loadSettings().clusterId;
    }
}
