/*
 * Restart lambda for DashboardPushRenderer.renderContract. When Compose recomposes its scope,
 * invoke calls renderContract again with the stored contract, the stored changed flags and the
 * composer handed to invoke.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContractContent implements Function2 {
    public final DashboardContract contract;
    /**
     * Flags from the renderContract call that created this object, reused on every restart.
     */
    public final int $changed;

    public ContractContent(DashboardContract dashboardContract, int i) {
        this.contract = dashboardContract;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before updateChangedFlags. For example, stored 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        DashboardPushRenderer.renderContract(this.contract, composer, changed);
        return Unit.INSTANCE;
    }
}
