package app.cell;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

/**
 * Builds a service state callback (kind 0, the only kind constructed; the shrinker had merged a
 * sheet-state lambda in as another kind).
 */
public final class ConditionalSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public ConditionalSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                CellMonitorHolderRef:
                {
                    SubscriptionTelephonyListener.CellMonitorHolder holder = (SubscriptionTelephonyListener.CellMonitorHolder) this.source;
                    // Without fine location, returns null instead of a callback.
                    if (ContextCompat.checkSelfPermission(holder.monitor.getHost().getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        return new ServiceStateCallback(holder);
                    }
                    return null;
                }
        }
    }
}
