/*
 * Function4 used as a navigation destination body. It receives a NavScope, a NavBackStackEntry, a
 * Composer and an Integer, and renders ValreRexRoute with the controller, offer view model, title
 * and flag captured at construction.
 */
package app.valrerex;

import androidx.appcompat.widget.x_2;

import androidx.compose.runtime.Composer;

import app.nav.NavBackStackEntry;
import app.nav.NavController;
import app.offer.OfferViewModel;
import alerting.query.NavScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ComposableRoute implements Function4 {
    public final NavController navController;
    public final OfferViewModel viewModel;
    public final String title;
    public final boolean enabled;

    public ComposableRoute(NavController navController, OfferViewModel offerViewModel, String str, boolean z) {
        this.navController = navController;
        this.viewModel = offerViewModel;
        this.title = str;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        NavScope navScope = (NavScope) obj;
        // The arguments are cast in a fixed order of scope, entry, composer and Integer. A caller
        // passing them in another order gets a ClassCastException.
        x_2.b((Integer) obj4, navScope, "$this$composable", (NavBackStackEntry) obj2, "it");
        NavController controller = this.navController;
        OfferViewModel offerViewModel = this.viewModel;
        String offerId = this.title;
        boolean enabled = this.enabled;
        Composer composer = (Composer) obj3;

        // The changed flags are always 0 here, and title fills the offerId parameter.
        ValreRexKt.ValreRexRoute(controller, offerViewModel, offerId, enabled, composer, 0);
        return Unit.INSTANCE;
    }
}
