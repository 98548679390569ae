/*
 * Function2 that renders a ContextMenuItemList again with the colours it captured. It calls
 * renderItems with a3_2.a(1) as the flags, and the changed value given to the constructor is not
 * kept.
 */
package app.ui.chip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderContextMenuItems implements Function2 {
    public final ContextMenuItemList items;
    public final ContextMenuColors colors;

    public RenderContextMenuItems(ContextMenuItemList items, ContextMenuColors colors, int changed) {
        this.items = items;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = a3_2.a(1);
        this.items.renderItems(this.colors, composer, i);
        return Unit.INSTANCE;
    }
}
