package app.backpress;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart function for BackHandler. It stores one call's arguments and, when invoked with a
 * composer, calls BackHandler again with them and returns Unit.
 */
public final class BackHandlerArgs implements Function2 {
    public final boolean enabled;
    public final Function0 onBack;
    /**
     * Bit 0 of flags means enabled took its default.
     */
    public final int changed;
    public final int flags;

    public BackHandlerArgs(boolean z, Function0 function0, int changed, int flags) {

        this.enabled = z;
        this.onBack = function0;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        // Bit 0 is set in changed before the a3_2.a call; the other arguments pass through as
        // stored.
        int updatedChanged = a3_2.a(this.changed | 1);
        BackHandlerKt.BackHandler(this.enabled, this.onBack, composer, updatedChanged, this.flags);
        return Unit.INSTANCE;
    }
}
