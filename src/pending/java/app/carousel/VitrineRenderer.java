/*
 * Renders VitrineScreens.VitrineCard for one Vitrine with its theme, long value, ShopHomeViewModel
 * and click callback, all captured at construction, forwarding the invoking composer and a mask of
 * flags | 1.
 */
package app.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.shop.model.Vitrine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import shop.ui.ShopHomeViewModel;

public final class VitrineRenderer implements Function2 {
    public final long modifier;
    public final Function0 onClick;
    public final a3.c_2 theme;
    public final Vitrine vitrine;
    public final ShopHomeViewModel width;
    public final int flags;

    /**
     * The long is kept in modifier and the ShopHomeViewModel in width; they become VitrineCard's
     * third and fourth arguments, and the Function0 runs only if VitrineCard calls it.
     */
    public VitrineRenderer(Vitrine vitrine, a3.c_2 theme, long j, ShopHomeViewModel shopHomeViewModel, Function0 function0, int flags) {
        this.vitrine = vitrine;
        this.theme = theme;
        this.modifier = j;
        this.width = shopHomeViewModel;
        this.onClick = function0;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        VitrineScreens.VitrineCard(this.vitrine, this.theme, this.modifier, this.width, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
