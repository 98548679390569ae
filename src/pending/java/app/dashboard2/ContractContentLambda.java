/*
 * Compose lambda that calls ContractContent again with the captured modifier, contract and enabled
 * flag, in the order the constructor receives them.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContractContentLambda implements Function2 {
    public final DashboardContract contract;
    /**
     * Changed flags of the original call. Bit 0 is ORed in before each call, so 0 goes to
     * updateChangedFlags as 1.
     */
    public final int changed;
    public final boolean enabled;
    public final Modifier modifier;

    public ContractContentLambda(Modifier modifier, DashboardContract dashboardContract, boolean z, int i) {
        this.modifier = modifier;
        this.contract = dashboardContract;
        this.enabled = z;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The flags come last, after the composer, as ContractContent's parameter order requires.
        ContractComposables.ContractContent(this.modifier, this.contract, this.enabled, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
