/*
 * Compose restart lambda that calls OfferPushesKt.renderTvCarousel again with the captured TV push
 * zone, title and header flag whenever the runtime redraws this scope.
 */
package app.offer.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.O2ZonesTvPush;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ZonesTvPushComposable implements Function2 {
    public final O2ZonesTvPush zonesTvPush;
    public final String title;
    public final boolean showHeader;
    /**
     * Changed-parameter mask from the first renderTvCarousel call.
     */
    public final int changedBits;

    public ZonesTvPushComposable(O2ZonesTvPush zonesTvPush, String title, boolean showHeader, int changedBits) {
        this.zonesTvPush = zonesTvPush;
        this.title = title;
        this.showHeader = showHeader;
        this.changedBits = changedBits;
    }

    @Override
    public final Unit invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // OR-ing in 1 keeps the saved flags and forces recomposition; a saved 2 becomes 3.
        int update = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        OfferPushesKt.renderTvCarousel(zonesTvPush, title, showHeader, composer, update);
        return Unit.INSTANCE;
    }
}
