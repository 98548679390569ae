/*
 * Restart block that calls OptionScreen.showInstalledOption again with the captured LanmeZo value,
 * both texts and the offer view model. The composer comes from the recomposition call, and the
 * flags are built from the stored changedFlags.
 */
package app.o2.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.offer.OfferViewModel;

import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LanmeZoContent implements Function2 {
    public final LanmeZo offer;
    public final String firstText;
    public final String secondText;
    public final OfferViewModel displayState;
    public final int changedFlags;

    public LanmeZoContent(LanmeZo lanmeZo, String firstText, String secondText, OfferViewModel offerViewModel, int changedFlags) {
        this.offer = lanmeZo;
        this.firstText = firstText;
        this.secondText = secondText;
        this.displayState = offerViewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int i = this.changedFlags;
        // OR-ing with 1 sets bit 0 of the stored flags before updateChangedFlags. For example, 6
        // becomes 7, while an odd value such as 7 stays the same.
        OptionScreen.showInstalledOption(this.offer, this.firstText, this.secondText, this.displayState, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
