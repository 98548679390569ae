/*
 * Composable-content lambda that renders SwitchContentKt.SwitchContent with the stored enabled
 * flag, taking the Composer from invoke's first argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanComposeContent implements Function2 {
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public BooleanComposeContent(int changed, int defaults, boolean enabled) {
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is forced on before updateChangedFlags, so a stored changed of 6 passes 7;
        // defaults goes through unchanged.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SwitchContentKt.SwitchContent(this.enabled, flags, composer, this.defaults);
        return Unit.INSTANCE;
    }
}
