/*
 * Captures the arguments for one CarrouselKt2.CarrouselItemView call so the call can be repeated
 * as a two-argument function. invoke takes the Composer as its first argument and ignores the
 * second. It passes the stored item, selection flag, click and long-click actions and detail value
 * unchanged.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.portfolio.model.CarrouselItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CarrouselItemContent implements Function2 {
    public final CarrouselItem item;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final p1.j_2 detail;
    public final int changedFlags;

    public CarrouselItemContent(
            CarrouselItem carrouselItem, boolean z,
            Function0 function0, Function0 function02,
            p1.j_2 detail, int i) {
        this.item = carrouselItem;
        this.selected = z;
        this.onClick = function0;
        this.onLongClick = function02;
        this.detail = detail;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        CarrouselKt2.CarrouselItemView(item, selected, onClick, onLongClick,
                detail, (Composer) arg1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
