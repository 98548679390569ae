package app.cell;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

/**
 * Builds a cell info callback (kind 0, the only kind constructed; the shrinker had merged a
 * text-field select-all lambda in as another kind).
 */
public final class PhoneStateSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public PhoneStateSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                SubscriptionTelephonyListener.CellMonitorHolder holder = (SubscriptionTelephonyListener.CellMonitorHolder) this.source;
                // Needs both phone state and fine location; if either is missing, returns null.
                if (ContextCompat.checkSelfPermission(holder.monitor.getHost().getContext(), "android.permission.READ_PHONE_STATE") == 0 && ContextCompat.checkSelfPermission(holder.monitor.getHost().getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    return new CellInfoCallback(holder);
                }
                return null;
        }
    }
}
