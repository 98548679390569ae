/*
 * When called with a Composer and an Integer, re-invokes ValreRexRoute with the captured
 * NavController2, offer view model, title and flag. The Integer is only unboxed, and the changed
 * flags are always derived from updateChangedFlags(1).
 */
package app.valrerex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.nav.NavController2;
import app.offer.OfferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ValreRexRoute that uses NavController2, whereas ComposableRoute passes
 * NavController.
 */
public final class RouteContent implements Function2 {
    public final NavController2 navController;
    public final OfferViewModel viewModel;
    public final String title;
    public final boolean enabled;

    public RouteContent(NavController2 navController2, OfferViewModel offerViewModel, String str, boolean z, int i) {
        this.navController = navController2;
        this.viewModel = offerViewModel;
        this.title = str;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        NavController2 controller = this.navController;
        OfferViewModel offerViewModel = this.viewModel;
        String offerId = this.title;
        boolean enabled = this.enabled;
        Composer composer = (Composer) obj;

        // ComposableRoute passes 0 as flags, but this call forwards the updated flags, and title
        // fills the offerId parameter.
        ValreRexKt.ValreRexRoute(controller, offerViewModel, offerId, enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
