/*
 * Calls RebootScreen.RebootError again with the captured dark-theme flag and stored change flags,
 * and uses the first argument as the composer.
 */
package app.equipment.reboot;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeFlagsLambda implements Function2 {
    public final boolean darkTheme;
    public final int $changed;

    public RecomposeFlagsLambda(boolean z, int i) {
        this.darkTheme = z;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on whatever was captured: 0 becomes 1, and 6 becomes 7.
        int updateChangedFlags2 = a3_2.a(this.$changed | 1);
        RebootScreen.RebootError(this.darkTheme, composer, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
