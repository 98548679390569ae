/*
 * Adapts a two-argument function to a composer and an integer of flags, and uses it to place offer
 * content built from the held OfferFragment over the screen background color of the OB1 theme.
 */
package app.home.nav;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import androidx.compose.runtime.n_2;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.o3_2;

import app.nav.v1_2;

import app.compose3.w_2;

/**
 * Draws the offer content on the OB1 screen background.
 */
public final class InstallationFooterContent implements Function2 {

    public final OfferFragment offerFragment;

    public InstallationFooterContent(OfferFragment offerFragment) {
        this.offerFragment = offerFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        n_2 composer = (n_2) p1;
        int changed = (Integer) p2;
        // With changed = 2, (changed & 3) != 2 is false and changed & 1 is 0. When p returns
        // false, only E runs and nothing is built.
        if (!composer.p(changed & 1, (changed & 3) != 2)) {
            composer.E();
        } else {
            // The value returned by w_2.a is discarded here, unlike in UsageListContent.
            w_2.a(new v1_2[0], composer);
            // A new OfferContentLambda is created on every call that reaches this branch.
            o3_2.a(null, null, null, null, null, null, 0,
                false, null, 0.0f, 0L,
                0L, 0L, ThemeKt.getOB1Colors(composer, 0).getScreenBackground(),
                0L, u_2.b(-1491726461,
                    new OfferContentLambda(this.offerFragment),
                    composer),
                composer, 0, 98303);
        }
        return Unit.INSTANCE;
    }
}
