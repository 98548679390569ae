/*
 * Restart lambda for a titled department section: when invoked with a Composer, it calls
 * StoreDepartmentsScreen.DepartmentSection with the captured title, view model and click callback.
 */
package app.carousel;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import shop.ui.ShopHomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitledSectionComposable implements Function2 {
    public final String $title;
    public final ShopHomeViewModel $shopState;
    public final Function1 $onClick;

    public TitledSectionComposable(String str, ShopHomeViewModel shopHomeViewModel, Function1 function, int i) {
        this.$title = str;
        this.$shopState = shopHomeViewModel;
        this.$onClick = function;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags come from the constant 1 alone rather than from a stored value, so only the
        // lowest bit is set for the restarted call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        StoreDepartmentsScreen.DepartmentSection(this.$title, this.$shopState, this.$onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
