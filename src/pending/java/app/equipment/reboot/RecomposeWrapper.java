/*
 * Calls RebootScreen.RebootWelcome with the captured enabled flag, color, action and change flags,
 * and takes the composer from the first argument.
 */
package app.equipment.reboot;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeWrapper implements Function2 {
    public final boolean enabled;
    /**
     * A long passed unchanged to RebootWelcome as its second argument.
     */
    public final long color;
    public final Function0 onAction;
    public final int flags;

    public RecomposeWrapper(boolean enabled, long j, Function0 function0, int i) {
        this.enabled = enabled;
        this.color = j;
        this.onAction = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is always set on the stored flags; captured flags of 8 give 9.
        int updateChangedFlags2 = a3_2.a(this.flags | 1);
        RebootScreen.RebootWelcome(this.enabled, this.color, this.onAction, composer, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
