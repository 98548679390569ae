/*
 * Calls StoreScreenKt.StoreContent with the stored ShopHomeViewModel, modifier, content function
 * and MutableState flag, forwarding the composer passed to invoke and ignoring its second
 * argument.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shop.ui.ShopHomeViewModel;

import v.o2_2;

public final class ToggleRenderer implements Function2 {
    public final Function1 content;
    public final MutableState flag;
    public final o2_2 modifier;
    public final ShopHomeViewModel state;
    public final int flags;

    public ToggleRenderer(ShopHomeViewModel shopHomeViewModel, o2_2 modifier, Function1 function1, MutableState mutableState, int flags) {
        this.state = shopHomeViewModel;
        this.modifier = modifier;
        this.content = function1;
        this.flag = mutableState;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        // The mask is flags with bit 0 set, then passed through updateChangedFlags; for example
        // flags 2 becomes 3.
        StoreScreenKt.StoreContent(this.state, this.modifier, this.content, this.flag, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
