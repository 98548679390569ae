/*
 * Relays KPI listener events to a LicenseErrorReporter and its remote callback. An error result is
 * wrapped in ErrorImpl and sent over the remote callback, and a warning is passed to the reporter.
 * A URL result saves new license info, sends a LICENSE boot KPI when a manager registry exists,
 * and then reports completion remotely.
 */
package app.kpi2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import java.net.URL;

import boot.BootEvent;
import app.error.ApiError;
import app.error.ApiWarning;

public final class RemoteKpiCallback implements KpiListener2 {
    public final LicenseErrorReporter callback;
    public final String kpiName;
    public final KernelWorker owner;
    public final boolean requestFlag;

    public RemoteKpiCallback(KernelWorker supervisor, String str, boolean z, LicenseErrorReporter errorReporter) {
        this.owner = supervisor;
        this.kpiName = str;
        this.requestFlag = z;
        this.callback = errorReporter;
    }

    @Override // app.kpi2.KpiListener2
    public final void onResult(ApiError apiError) {
        LicenseErrorReporter errorReporter = this.callback;
        try {
            // A RemoteException is swallowed here, so the caller cannot tell whether the error
            // reached the remote side.
            errorReporter.callback.onError(new ErrorImpl(apiError));
            return;
        } catch (RemoteException e) {
            e.getMessage();
            return;
        }
    }

    @Override // app.kpi2.KpiListener2
    public final void onError(ApiWarning apiWarning) {
        this.callback.reportWarning(apiWarning);
    }

    @Override // app.kpi2.KpiListener2
    public final void onUrlResult(URL url, String str) {
        KernelWorker supervisor = this.owner;
        LicenseInfo licenseInfo = supervisor.settings.loadSettings();
        LicenseStore supervisorCallback = supervisor.store;
        String clusterId = licenseInfo.clusterId;
        Context context = supervisor.context;
        // versionName stays null when the package lookup throws, and that null is then stored in
        // the new license info.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        String str2 = this.kpiName;
        boolean z = this.requestFlag;
        // The new license info combines the result string, the cluster id from the loaded
        // settings, the URL, this callback's KPI name and flag, the constant -1 and the app
        // version.
        supervisorCallback.saveLicense2(new LicenseInfo(str, clusterId, url, str2, -1, z, versionName));
        ManagerRegistry2 supervisorCallbacks = supervisor.kernel.registry;
        // Without a registry no boot KPI is sent, but the license is already saved and completion
        // is still reported below.
        if (supervisorCallbacks != null) {
            Bundle data = new Bundle();
            data.putSerializable("isResult", Boolean.FALSE);
            EQBootKpi createBootKpi = KpiRecorder.getInstance().createBootKpi(BootEvent.LICENSE, supervisorCallbacks.getProviderManager());
            JsonUtil.send(new BundledRequest(data, createBootKpi), supervisorCallbacks);
        }
        LicenseErrorReporter errorReporter = this.callback;
        try {
            errorReporter.callback.onCompleted();
        } catch (RemoteException e) {
            // The remote side may be gone; the failure is ignored.
            e.getMessage();
        }
    }
}
