/*
 * Function4 whose invoke casts its four arguments, writes Screen.PACK_CONTENT through setValue on
 * the stored state, then calls PackContentScreenKt.PackContent with the view model, the composer
 * and 0. It keeps no $actions reference, so the called content receives only the view model from
 * this object.
 */
package fenrara;

import androidx.compose.runtime.a2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import screens.PackContentScreenKt;
import app.fenrara.Screen;

public final class PackContentScreen implements Function4 {
    public final ExtenderSetupViewModel $extenderState;
    public final a2_2 $screenState$delegate;

    /**
     * Parameter order is view model, then state; the fields are assigned by name.
     */
    public PackContentScreen(ExtenderSetupViewModel extenderSetupViewModel, a2_2 mutableState) {
        this.$extenderState = extenderSetupViewModel;
        this.$screenState$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        s.m_2 composable = (s.m_2) p1;
        x5.b0_2 it = (x5.b0_2) p2;
        androidx.compose.runtime.n_2 composer = (androidx.compose.runtime.n_2) p3;
        androidx.appcompat.widget.x_2.b((Integer) p4, composable, "$this$composable", it, "it");
        this.$screenState$delegate.setValue(Screen.PACK_CONTENT);
        PackContentScreenKt.PackContent(this.$extenderState, composer, 0);
        return Unit.INSTANCE;
    }
}
