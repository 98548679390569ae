/*
 * Calls StoreScreenKt.StoreScreen with the stored ShopHomeViewModel, modifier and content
 * function, forwarding the composer passed to invoke and ignoring its second argument.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shop.ui.ShopHomeViewModel;

import v.o2_2;

public final class StoreScreenRenderer implements Function2 {
    public final Function1 content;
    public final o2_2 modifier;
    public final ShopHomeViewModel state;

    public StoreScreenRenderer(ShopHomeViewModel shopHomeViewModel, o2_2 modifier, Function1 function1, int i) {
        this.state = shopHomeViewModel;
        this.modifier = modifier;
        this.content = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        // updateChangedFlags is given the constant 1, so the changed mask does not depend on any
        // constructor argument.
        StoreScreenKt.StoreScreen(this.state, this.modifier, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
