/*
 * Renders SlideCarouselKt.Carousel with the stored item list and ShopHomeViewModel, forwarding the
 * composer it is invoked with and ignoring invoke's second argument.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import shop.ui.ShopHomeViewModel;

public final class ListRenderer implements Function2 {
    public final List items;
    public final ShopHomeViewModel state;
    public final int flags;

    public ListRenderer(List list, ShopHomeViewModel shopHomeViewModel, int flags) {
        this.items = list;
        this.state = shopHomeViewModel;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        // flags | 1 sets the lowest bit before updateChangedFlags; flags 0 gives 1.
        SlideCarouselKt.Carousel(this.items, this.state, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
