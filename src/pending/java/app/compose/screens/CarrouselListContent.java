/*
 * Stores the list, the current item, the select and remove callbacks and the saved flags for one
 * CarrouselKt2.CarrouselRow call, so it can be invoked as a two-argument function. invoke casts
 * its first argument to Composer, ignores the second, and sets bit 0 of changedFlags before
 * updateChangedFlags.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.portfolio.model.CarrouselItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CarrouselListContent implements Function2 {
    public final List items;
    public final CarrouselItem item;
    public final Function1 onSelect;
    public final Function1 onRemove;
    public final int changedFlags;

    public CarrouselListContent(
            List list, CarrouselItem item,
            Function1 onSelect,
            Function1 onRemove, int i) {
        this.items = list;
        this.item = item;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        CarrouselKt2.CarrouselRow(items, item, onSelect, onRemove,
                (Composer) arg1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
