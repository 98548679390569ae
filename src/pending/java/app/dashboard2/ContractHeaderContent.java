/*
 * Takes a Composer and an int and composes ContractComposables.BillsSection again with the
 * captured contract and changed flags.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContractHeaderContent implements Function2 {
    public final DashboardContract contract;
    public final int changed;

    public ContractHeaderContent(DashboardContract dashboardContract, int i) {
        this.contract = dashboardContract;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int argument's value is ignored; the flags are the captured changed value with bit 0
        // set, so 0 becomes 1 before updateChangedFlags.
        ContractComposables.BillsSection(this.contract, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
