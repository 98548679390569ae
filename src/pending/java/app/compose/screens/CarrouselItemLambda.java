/*
 * Composes one carousel row for a given index. It reads that element of items and marks it
 * selected when isEqualTo matches item. It then gives CarrouselItemView a click action wrapping
 * onSelect and a long-click action wrapping onRemove, both bound to the index. When composer.p
 * returns false, composer.E runs instead of the row.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;

import com.orange.care.portfolio.model.CarrouselItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import scope.ItemScope;

public final class CarrouselItemLambda implements Function4 {
    public final List items;
    public final CarrouselItem item;
    public final Function1 onSelect;
    public final Function1 onRemove;

    public CarrouselItemLambda(
            List list, CarrouselItem item,
            Function1 onSelect,
            Function1 onRemove) {
        this.items = list;
        this.item = item;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        ItemScope itemScope = (ItemScope) arg1;
        int intIndex = ((Number) arg2).intValue();
        Composer composer = (Composer) arg3;
        int mask = ((Number) arg4).intValue();
        int flags = mask;
        // Bits 2 and 4 (mask 6) are filled only if the caller left them clear: 4 when composer.L
        // returns true for the scope, otherwise 2.
        if ((mask & 6) == 0) {
            flags |= composer.L(itemScope) ? 4 : 2;
        }
        // The index is handled the same way in bits 16 and 32 (mask 48); afterwards at least one
        // of them is set.
        if ((flags & 48) == 0) flags |= composer.c(intIndex) ? 32 : 16;
        // 147 is 128+16+2+1, so this check fails only when those bits read exactly 146, that is
        // bit 1 clear and 128, 16 and 2 set.
        if (composer.p(flags & 1, (flags & 147) != 146)) {
            // An index outside items throws IndexOutOfBoundsException.
            CarrouselItem current = (CarrouselItem) items.get(intIndex);
            composer.M(964836012);
            boolean selected = current.isEqualTo(item);
            Function1 selectListener = onSelect;
            boolean listenerChanged = composer.L(selectListener);
            // & binds before ^, so this is (flags & 0x70) ^ 0x30. Index bits 32 give 16, and
            // (flags & 0x30) == 32 then forces changed. Index bits 16 give 32, so only bit 64 can
            // push the value over 32 and call composer.c.
            int indexBits = flags & 0x70 ^ 0x30;
            boolean changed = listenerChanged
                    | (indexBits > 32 && composer.c(intIndex) || (flags & 0x30) == 32);
            Object savedClick = composer.x();
            Composer.a_2.a empty = Composer.a_2.a;
            // Reuse the remembered callbacks unless the listener or the index changed
            if (changed || savedClick == empty) {
                savedClick = new IndexedClickAction(intIndex, selectListener);
                composer.q(savedClick);
            }
            Function0 clickAction = (Function0) savedClick;
            Function1 removeListener = onRemove;
            boolean removeChanged = composer.L(removeListener)
                    | (indexBits > 32 && composer.c(intIndex) || (flags & 0x30) == 32);
            Object savedLongClick = composer.x();
            if (removeChanged || savedLongClick == empty) {
                savedLongClick = new IndexedLongClickAction(intIndex, removeListener);
                composer.q(savedLongClick);
            }
            CarrouselKt2.CarrouselItemView(current, selected, clickAction, (Function0) savedLongClick, null,
                    composer, CarrouselItem.$stable);
            composer.G();
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
