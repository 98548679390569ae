/*
 * Restart block for a Compose content call. On each invocation it calls
 * OptionScreen.showOptionResource again with the captured result state, both texts and the offer
 * view model. The composer comes from the recomposition call and the flags from the stored
 * changedFlags.
 */
package app.o2.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.appointment.model.ApiResult2;
import app.offer.OfferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InstallationStatusContent implements Function2 {
    public final ApiResult2 state;
    public final String firstText;
    public final String secondText;
    public final OfferViewModel displayState;
    public final int changedFlags;

    public InstallationStatusContent(ApiResult2 apiResult2, String firstText, String secondText, OfferViewModel offerViewModel, int changedFlags) {
        this.state = apiResult2;
        this.firstText = firstText;
        this.secondText = secondText;
        this.displayState = offerViewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int i = this.changedFlags;
        // OR-ing with 1 sets bit 0 of the stored flags before updateChangedFlags adjusts them. For
        // example, 6 becomes 7 and 7 stays 7.
        OptionScreen.showOptionResource(this.state, this.firstText, this.secondText, this.displayState, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
