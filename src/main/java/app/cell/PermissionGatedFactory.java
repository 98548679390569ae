/*
 * Supplier that builds a SignalStrengthCallback for its holder only while both phone-state and
 * fine-location permissions are granted, rechecked on every invoke.
 */
package app.cell;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

public final class PermissionGatedFactory implements Function0 {

    public final SubscriptionTelephonyListener.CellMonitorHolder holder;

    public PermissionGatedFactory(SubscriptionTelephonyListener.CellMonitorHolder holder2) {
        this.holder = holder2;
    }

    @Override
    public final Object invoke() {
        SubscriptionTelephonyListener.CellMonitorHolder holder2 = this.holder;
        // A result of 0 means granted; if either check fails, invoke returns null, so callers must
        // treat null as no callback.
        if (ContextCompat.checkSelfPermission(holder2.monitor.getHost().getContext(), "android.permission.READ_PHONE_STATE") == 0 && ContextCompat.checkSelfPermission(holder2.monitor.getHost().getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            return new SignalStrengthCallback(holder2);
        }
        return null;
    }
}
