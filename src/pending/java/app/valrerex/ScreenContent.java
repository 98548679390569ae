/*
 * Re-invokes OfferNavHost with the navigation controller, offer view model, title and flag
 * captured at construction, only unboxing the incoming Integer.
 */
package app.valrerex;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.nav.NavController;
import app.offer.OfferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final NavController route;
    public final OfferViewModel source;
    public final String title;
    public final boolean enabled;

    public ScreenContent(NavController navController, OfferViewModel offerViewModel, String str, boolean z, int i) {
        this.route = navController;
        this.source = offerViewModel;
        this.title = str;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Flags always come from updateChangedFlags(1), so every replay passes the same value
        // whatever the caller's bits.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        OfferViewModel source = this.source;
        String offerId = this.title;
        boolean enabled = this.enabled;
        Composer composer = (Composer) obj;
        // route is read straight from the stored field, and title is passed as the offerId
        // parameter.
        OfferNavHostKt.OfferNavHost(route, source, offerId, enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
