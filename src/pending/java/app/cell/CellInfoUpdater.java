package app.cell;

import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;
import app.telephony5.TelephonyUtils;

/**
 * Polls all cell info and hands it to the listener, but only when coarse location is granted.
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
        if (ContextCompat.checkSelfPermission(cellInfoProvider, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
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
