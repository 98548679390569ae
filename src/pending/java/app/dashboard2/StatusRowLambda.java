/*
 * Holds the arguments of one renderStatusRow call and replays them when invoked with a Composer.
 * The label, status, value and enabled flag go out in their stored order, followed by the
 * composer, the rebuilt changed flags and the stored defaults.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.mlb.model.ServicesStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Only the changed flags get bit 0 set before forwarding. Defaults are passed untouched, so
 * changed 6 goes out as 7 while defaults stays as given.
 */
public final class StatusRowLambda implements Function2 {
    /**
     * Boxed, so it may be null, and it is forwarded without unboxing.
     */
    public final Integer value;
    public final int changed;
    public final int defaults;
    public final boolean enabled;
    public final String label;
    public final ServicesStatus.ServiceStatusEnum status;

    public StatusRowLambda(String str, ServicesStatus.ServiceStatusEnum serviceStatusEnum, Integer num, boolean z, int i, int i2) {
        this.label = str;
        this.status = serviceStatusEnum;
        this.value = num;
        this.enabled = z;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // updateChangedFlags receives the result of the OR, not the raw stored value, so a stored
        // 0 goes in as 1.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ServicesStatusComposables.renderStatusRow(this.label, this.status, this.value, this.enabled, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
