/*
 * Calls RebootScreen.RebootRetry again with the dark-theme flag, action and change flags captured
 * at construction, and takes the composer from the first argument. The second argument is unboxed,
 * but its value is not used.
 */
package app.equipment.reboot;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeEventLambda implements Function2 {
    public final boolean darkTheme;
    public final Function0 onAction;
    public final int $changed;

    public RecomposeEventLambda(boolean z, Function0 function0, int i) {
        this.darkTheme = z;
        this.onAction = function0;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        ((Integer) obj2).intValue();
        // ORing with 1 always sets the lowest bit of the captured flags before a3_2.a; for
        // example, 4 becomes 5.
        int updateChangedFlags2 = a3_2.a(this.$changed | 1);
        RebootScreen.RebootRetry(this.darkTheme, this.onAction, composer, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
