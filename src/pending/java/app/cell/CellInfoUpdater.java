package app.cell;

import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;
import app.telephony5.TelephonyUtils;

/**
 * Polls all cell info and hands it to the listener, but only when the location permission that
 * reading it needs is granted (fine location on Android 10 and later, coarse before).
 */
public final class CellInfoUpdater implements Runnable {

    public final CellInfoPoller provider;

    public CellInfoUpdater(CellInfoPoller cellInfoProvider) {
        this.provider = cellInfoProvider;
    }

    @Override
    public final void run() {
        CellInfoPoller cellInfoProvider = this.provider;
        // 0 means granted. Without it, nothing is read or scheduled.
        String permission = Build.VERSION.SDK_INT >= 29 ? "android.permission.ACCESS_FINE_LOCATION" : "android.permission.ACCESS_COARSE_LOCATION";
        if (ContextCompat.checkSelfPermission(cellInfoProvider, permission) == 0) {
            CellInfoMonitor monitor = cellInfoProvider.cellInfoListener;
            TelephonyManager tm = cellInfoProvider.telephonyManager;
            // With no listener the poll result has no consumer, so the telephony queries are
            // skipped.
            if (monitor != null) {
                monitor.scheduleUpdate(tm.getAllCellInfo(), TelephonyUtils.getNetworkType(cellInfoProvider, tm), TelephonyUtils.getSignalStrength(tm), TelephonyUtils.getServiceState(cellInfoProvider, tm, cellInfoProvider.cellInfoListener));
            }
        }
    }
}
