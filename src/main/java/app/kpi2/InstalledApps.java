package app.kpi2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import app.appinfo.UsageAppInfo;

/**
 * The installed packages as UsageAppInfo (uid, package, label, version name).
 */
public final class InstalledApps {
    public final Context context;

    public InstalledApps(Context context) {
        this.context = context;
    }

    /** Installed packages every filter accepts. */
    public ArrayList collectApps(PlaceholderP... filters) {
        ArrayList result = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        for (PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            boolean accepted = true;
            for (PlaceholderP filter : filters) {
                accepted &= filter.accept(info);
            }
            if (accepted && info.applicationInfo != null) {
                CharSequence label = packageManager.getApplicationLabel(info.applicationInfo);
                result.add(new UsageAppInfo(info.applicationInfo.uid, info.packageName, label.toString(), info.versionName == null ? "" : info.versionName));
            }
        }
        return result;
    }

    /** Every installed package. */
    public ArrayList collectAll() {
        return collectApps();
    }
}
