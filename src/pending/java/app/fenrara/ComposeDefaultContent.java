/*
 * Composable-content lambda with no state that renders DefaultContentKt.DefaultContent, using the
 * Composer from its first argument and flags from updateChangedFlags(1).
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeDefaultContent implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        DefaultContentKt.DefaultContent(composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
