/*
 * Composes the reasons list by forwarding the captured list, view model, enabled flag and
 * selection callback to ChangeCivilityKt2.ReasonsList with the Composer it is invoked with.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account2.AccountViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReasonListLambda implements Function2 {
    public final List list;
    public final AccountViewModel viewModel;
    /**
     * Boxed Boolean passed through as is, so a null reaches ReasonsList unchanged.
     */
    public final Boolean enabled;
    public final Function0 onSelected;
    public final int changed;

    public ReasonListLambda(List list, AccountViewModel viewModel, Boolean enabled, Function0 onSelected, int changed) {
        this.list = list;
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.onSelected = onSelected;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set on the stored flags before normalization; for example 0 becomes 1.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ChangeCivilityKt2.ReasonsList(this.list, this.viewModel, this.enabled, this.onSelected, composer, i);
        return Unit.INSTANCE;
    }
}
