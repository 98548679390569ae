package app.cell;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

/**
 * Builds a cell location callback if fine location is granted (kind 0, the only kind constructed;
 * the shrinker had merged a sheet-dismiss lambda in as another kind).
 */
public final class CallbackInvoker implements Function0 {
    public final int kind;
    public final Object source;

    public CallbackInvoker(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                SubscriptionTelephonyListener.CellMonitorHolder holder = (SubscriptionTelephonyListener.CellMonitorHolder) this.source;
                if (ContextCompat.checkSelfPermission(holder.monitor.getHost().getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    return new CellLocationCallback(holder);
                }
                return null;
        }
    }
}
