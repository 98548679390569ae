/*
 * Deferred action run when an option is picked. It writes the option index into Compose state and
 * switches the options display on. When a view model is present, it also records the choice
 * against the feature id.
 */
package dashboard4;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import dashboard2.DashboardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowOptionAction implements Function0<Unit> {
    public final int $option;
    public final MutableIntState $selectedOption$delegate;
    public final DashboardViewModel $callbacks;
    public final MutableState $showOptions$delegate;
    public final int $featureId;

    public ShowOptionAction(int option, MutableIntState mutableIntState, MutableState mutableState, DashboardViewModel dashboardViewModel, int featureId) {
        this.$option = option;
        this.$selectedOption$delegate = mutableIntState;
        this.$showOptions$delegate = mutableState;
        this.$callbacks = dashboardViewModel;
        this.$featureId = featureId;
    }

    @Override
    public final Unit invoke() {
        this.$selectedOption$delegate.setIntValue(this.$option);
        // Writing these Compose state holders causes recomposition of any composable that reads
        // them.
        this.$showOptions$delegate.setValue(Boolean.TRUE);
        DashboardViewModel dashboardViewModel = this.$callbacks;
        // A null view model skips only the per-feature record, while the Compose state above is
        // still updated. For example, option 2 for feature 7 puts 2 under key 7.
        if (dashboardViewModel != null) {
            dashboardViewModel.getSelectedOptions().put(this.$featureId, this.$option);
        }
        return Unit.INSTANCE;
    }
}
