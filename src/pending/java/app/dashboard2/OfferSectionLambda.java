/*
 * Compose lambda that calls OfferSection again for the captured contract with its original changed
 * flags.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OfferSectionLambda implements Function2 {
    public final DashboardContract contract;
    public final int changed;

    public OfferSectionLambda(DashboardContract dashboardContract, int i) {
        this.contract = dashboardContract;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags get bit 0 ORed in, so 0 becomes 1, and pass through updateChangedFlags before
        // OfferSection sees them.
        ContractComposables.OfferSection(this.contract, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
