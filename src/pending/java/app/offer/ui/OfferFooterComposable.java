/*
 * Compose restart lambda that calls LanmeZoScreens.OfferScreen again with the captured API result,
 * title, header flag and expanded flag when the runtime redraws this scope.
 */
package app.offer.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.appointment.model.ApiResult2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OfferFooterComposable implements Function2 {
    public final ApiResult2 offerState;
    public final String title;
    public final boolean showHeader;
    public final boolean expanded;
    /**
     * Changed-parameter mask saved from the first OfferScreen call.
     */
    public final int changedBits;

    public OfferFooterComposable(ApiResult2 offerState, String title, boolean showHeader, boolean expanded, int changedBits) {
        this.offerState = offerState;
        this.title = title;
        this.showHeader = showHeader;
        this.expanded = expanded;
        this.changedBits = changedBits;
    }

    @Override
    public final Unit invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // OR-ing in 1 forces recomposition while keeping the other saved bits; 8 becomes 9.
        int update = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        LanmeZoScreens.OfferScreen(offerState, title, showHeader, expanded, composer, update);
        return Unit.INSTANCE;
    }
}
