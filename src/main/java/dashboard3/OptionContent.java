/*
 * Restart lambda that OptionItems.OptionItem registers with updateScope. When Compose recomposes
 * that scope it calls invoke, which runs OptionItem again with the same option and the flags from
 * the first call.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionContent implements Function2 {
    public final DashboardOption option;
    /**
     * Changed flags from the OptionItem call that created this object, kept as given.
     */
    public final int $changed;

    public OptionContent(DashboardOption dashboardOption, int i) {
        this.option = dashboardOption;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before updateChangedFlags. For example, stored 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        OptionItems.OptionItem(this.option, composer, changed);
        return Unit.INSTANCE;
    }
}
