/*
 * Restart lambda for a Compose scope: when invoked with a Composer, it calls
 * VitrineScreens.DataSection again with the captured result and view model.
 */
package app.carousel;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.appointment.model.ApiResult;
import shop.ui.ShopHomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DataSectionComposable implements Function2 {
    public final int $$changed;
    public final ApiResult $data;
    public final ShopHomeViewModel $shopState;

    public DataSectionComposable(ApiResult apiResult, ShopHomeViewModel shopHomeViewModel, int i) {
        this.$data = apiResult;
        this.$shopState = shopHomeViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // OR-ing 1 sets the lowest flag bit before updateChangedFlags adjusts the captured flags,
        // so the restarted call goes through with the same inputs as the first run.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        VitrineScreens.DataSection(this.$data, this.$shopState, composer, changed);
        return Unit.INSTANCE;
    }
}
