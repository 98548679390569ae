/*
 * Each restart casts the first argument to Composer, so any other type throws ClassCastException,
 * then passes the three captured values and an updated changed mask on. The callee here is the
 * LanmeZoScreens version, not OfferDetailsKt.OfferDetailsContent.
 */
package app.offer.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.details.LanmeZoDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls LanmeZoScreens.OfferDetailsContent again with the captured details and
 * header settings.
 */
public final class OfferDetailsBlockComposable implements Function2 {
    public final LanmeZoDetails offerDetails;
    public final String title;
    public final boolean showHeader;
    /**
     * Changed-parameter mask captured from the first call and reused on each restart.
     */
    public final int changedBits;

    public OfferDetailsBlockComposable(LanmeZoDetails offerDetails, String title, boolean showHeader, int changedBits) {
        this.offerDetails = offerDetails;
        this.title = title;
        this.showHeader = showHeader;
        this.changedBits = changedBits;
    }

    @Override
    public final Unit invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // Setting bit 1 forces the call to run again; a saved mask of 2 becomes 3.
        int update = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        LanmeZoScreens.OfferDetailsContent(offerDetails, title, showHeader, composer, update);
        return Unit.INSTANCE;
    }
}
