/*
 * Restarts the owning KPI provider when an app-op change flips whether the permissions in
 * ApplicationKpiProvider.PERMISSIONS are held, then stores the new answer in the owner's
 * hasUsagePermission flag.
 */
package app.kpi2;

import android.app.AppOpsManager;

import alerting.log.LogUtils;

public final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {
    public final ApplicationKpiProvider owner;

    public AppOpsChangeListener(ApplicationKpiProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onOpChanged(String op, String packageName) {
        ScenarioListener checker = this.owner.permissionChecker;
        // Compares against the cached flag, so callbacks that leave the permission state unchanged
        // do nothing.
        if (checker.hasPermissions(ApplicationKpiProvider.PERMISSIONS) != this.owner.hasUsagePermission) {
            LogUtils.logDebug("ACME-EQ-KPI-PROVIDER", "OPSTR_GET_USAGE_STATS " + op + " -" + packageName);
            this.owner.stopKpi();
            this.owner.startKpi();
            this.owner.hasUsagePermission = checker.hasPermissions(ApplicationKpiProvider.PERMISSIONS);
        }
    }
}
