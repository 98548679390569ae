/*
 * Compose restart lambda that reruns OfferDetailsKt.ContractActions with the captured offer
 * details, title and header flag whenever the runtime recomposes this scope.
 */
package app.offer.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.details.LanmeZoDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OfferDetailsComposable implements Function2 {
    public final LanmeZoDetails offerDetails;
    public final String title;
    public final boolean showHeader;
    /**
     * Changed-parameter mask saved from the first ContractActions call.
     */
    public final int changedBits;

    public OfferDetailsComposable(LanmeZoDetails offerDetails, String title, boolean showHeader, int changedBits) {
        this.offerDetails = offerDetails;
        this.title = title;
        this.showHeader = showHeader;
        this.changedBits = changedBits;
    }

    @Override
    public final Unit invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // The force bit is ORed into the saved mask, so a saved 4 becomes 5.
        int update = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        OfferDetailsKt.ContractActions(offerDetails, title, showHeader, composer, update);
        return Unit.INSTANCE;
    }
}
