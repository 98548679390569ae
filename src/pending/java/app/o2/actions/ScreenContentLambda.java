/*
 * Compose content lambda that draws OfferDetailScreen for the stored OfferViewModel. It casts its
 * first argument to the Composer and passes changed flags computed from 1. Neither the second
 * argument nor the constructor's int is used.
 */
package app.o2.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.offer.OfferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final OfferViewModel content;

    public ScreenContentLambda(OfferViewModel offerViewModel, int i) {
        this.content = offerViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        OfferDetailScreenKt.OfferDetailScreen(this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
