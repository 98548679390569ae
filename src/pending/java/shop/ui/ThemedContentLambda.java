package shop.ui;

import app.ui.v8_2;

import androidx.compose.runtime.n_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import state.u_2;
import v.o2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Fills the screen with the OB1 screen background colour and hosts ShopNavHostContent built from
 * the fragment and navState.
 */
public final class ThemedContentLambda implements Function2 {
    public final o2_2 navState;
    public final ShopHomeFragment viewModel;

    public ThemedContentLambda(ShopHomeFragment shopHomeFragment, o2_2 navState) {
        this.viewModel = shopHomeFragment;
        this.navState = navState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer2 = (n_2) obj;
        int intValue = (Integer) obj2;
        // Same check as ContentPanel: E() is called instead of drawing when p returns false.
        if (composer2.p(intValue & 1, (intValue & 3) != 2)) {
            v8_2.a(null, null, null, null, null, 0, ThemeKt.getOB1Colors(composer2, 0).getScreenBackground(), 0L, null, u_2.b(587186621, new ShopNavHostContent(this.viewModel, this.navState), composer2), composer2, 805306368, 447);
        } else {
            composer2.E();
        }
        return Unit.INSTANCE;
    }
}
