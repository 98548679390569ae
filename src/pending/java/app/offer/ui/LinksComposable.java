/*
 * Compose restart lambda that reruns OfferPushesKt.renderZonePushes with the captured link list,
 * title, subtitle, footer and header flag. The runtime calls it with a Composer when the scope
 * must be drawn again.
 */
package app.offer.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinksComposable implements Function2 {
    public final ArrayList links;
    public final String title;
    public final String subtitle;
    public final String footer;
    public final boolean showHeader;
    /**
     * Changed-parameter mask from the first call, reused on every restart.
     */
    public final int changedBits;

    public LinksComposable(ArrayList links, String title, String subtitle, String footer, boolean showHeader, int changedBits) {
        this.links = links;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.showHeader = showHeader;
        this.changedBits = changedBits;
    }

    @Override
    public final Unit invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // OR-ing in 1 keeps the captured flags and forces recomposition; for example, a captured 6
        // becomes 7 before updateChangedFlags.
        int update = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        OfferPushesKt.renderZonePushes(links, title, subtitle, footer, showHeader, composer, update);
        return Unit.INSTANCE;
    }
}
