package app.kpi2;

import android.Manifest;
import android.content.pm.PackageInfo;

/**
 * Keeps the installed packages that may use the network (they request the INTERNET permission).
 */
public final class PlaceholderP {
    public boolean accept(PackageInfo info) {
        if (info.requestedPermissions == null) return false;
        for (String permission : info.requestedPermissions) {
            if (Manifest.permission.INTERNET.equals(permission)) return true;
        }
        return false;
    }
}
