/*
 * Composable-content lambda that renders FenraRaTestResultScreenKt.ResultIcon for the stored view
 * model, forwarding the stored changed value with bit 0 set.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import fenrara.ExtenderSetupViewModel;

public final class ComposeDefaultScreen implements Function2 {
    public final ExtenderSetupViewModel viewModel;
    public final int changed;

    public ComposeDefaultScreen(ExtenderSetupViewModel extenderSetupViewModel, int i) {
        this.viewModel = extenderSetupViewModel;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // OR-ing 1 keeps the low bit set whatever changed holds: 0 becomes 1, 4 becomes 5, 5 stays
        // 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FenraRaTestResultScreenKt.ResultIcon(this.viewModel, composer, flags);
        return Unit.INSTANCE;
    }
}
