/*
 * Takes a Composer and an int and composes ConsumptionItemBlock again with the captured
 * consumption data, device data and click handler.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DashboardStateContent implements Function2 {
    public final ConsoData state;
    public final HFData deviceModel;
    /**
     * Passed through unchanged as the block's click handler.
     */
    public final Function0 onClick;

    public DashboardStateContent(ConsoData consoData, HFData hfData, Function0 function0, int i) {
        this.state = consoData;
        this.deviceModel = hfData;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // No changed value is captured; the flags are always updateChangedFlags(1), whatever int
        // invoke receives.
        ConsumptionItemsKt.ConsumptionItemBlock(this.state, this.deviceModel, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
