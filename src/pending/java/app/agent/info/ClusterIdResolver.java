package app.agent.info;

import android.content.Context;

import app.device.imei.ImeiProvider;
import app.kpi2.Kernel2;
import app.kpi2.LicenceSettings;
import app.kpi2.LicenseStore;
import app.kpi2.ScenarioListener;
import failure2.WrappedFailure;

/**
 * Resolves the cluster id the KPIs are sent with: the one the licence holds, else the device's
 * hashed IMEI (see ImeiProvider).
 */
public class ClusterIdResolver {
    public final Context context;
    public final int multiAppMode;
    public final ScenarioListener permissions;
    public final LicenceSettings settings;
    public final LicenseStore store;
    public final Kernel2 kernel;

    public ClusterIdResolver(Context context, int multiAppMode, ScenarioListener permissions, LicenceSettings settings, LicenseStore store, Kernel2 kernel) {
        this.context = context;
        this.multiAppMode = multiAppMode;
        this.permissions = permissions;
        this.settings = settings;
        this.store = store;
        this.kernel = kernel;
    }

    /**
     * With refresh false the licence's cluster id is returned when it has one; otherwise the id
     * comes from the IMEI, whose failures are thrown to the caller.
     */
    public String resolveClusterId(boolean refresh) throws ImeiProvider.InvalidImeiException, ImeiProvider.MissingPermissionException, WrappedFailure.FailureException {
        String clusterId = refresh ? null : settings.loadSettings().clusterId;
        if (clusterId != null) {
            return clusterId;
        }
        return new ImeiProvider(context, permissions, this).getImei();
    }
}
