/*
 * Composable-content lambda that renders FenraRaTestResultScreenKt.ResultText for the stored view
 * model, passing the stored changed value with its low bit set.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import fenrara.ExtenderSetupViewModel;

public final class ComposeScreenContent implements Function2 {
    public final ExtenderSetupViewModel viewModel;
    public final int changed;

    public ComposeScreenContent(ExtenderSetupViewModel extenderSetupViewModel, int i) {
        this.viewModel = extenderSetupViewModel;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A stored changed of 8 becomes 9 before updateChangedFlags; a value with bit 0 already
        // set, such as 3, stays 3.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FenraRaTestResultScreenKt.ResultText(this.viewModel, composer, flags);
        return Unit.INSTANCE;
    }
}
