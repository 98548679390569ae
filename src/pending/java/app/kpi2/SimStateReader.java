package app.kpi2;

import android.telephony.TelephonyManager;

public final class SimStateReader extends TransitionAssignment {
    @Override
    public final Object readNotNull(Object data) {
        // data must be a TelephonyInfo. The result is null when no TelephonyManager is available,
        // otherwise the boxed getSimState value.
        TelephonyManager telephonyManager = TransitionAssignment.getTelephonyManager((TelephonyInfo) data);
        return telephonyManager != null ? telephonyManager.getSimState() : null;
    }
}
