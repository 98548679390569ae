package app.home.nav;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import androidx.compose.runtime.n_2;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.o3_2;

import app.nav.i1_2;
import app.nav.v1_2;

import app.compose3.w_2;

/**
 * Creates a navController with an empty v1_2 array and hands it, with the fragment and visible
 * flag, to OfferNavContentLambda.
 */
public final class UsageListContent implements Function2 {

    public final OptionDetailFragment optionDetailFragment;
    public final boolean visible;

    public UsageListContent(OptionDetailFragment optionDetailFragment,
                            boolean visible) {
        this.optionDetailFragment = optionDetailFragment;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        n_2 composer = (n_2) p1;
        int changed = (Integer) p2;
        // When composer.p returns false, only composer.E runs. Otherwise the content is drawn on
        // the OB1 screen background.
        if (!composer.p(changed & 1, (changed & 3) != 2)) {
            composer.E();
        } else {
            i1_2 navController = w_2.a(new v1_2[0], composer);
            o3_2.a(null, null, null, null, null, null, 0, false,
                null, 0.0f, 0L, 0L,
                0L, ThemeKt.getOB1Colors(composer, 0).getScreenBackground(),
                0L, u_2.b(-713204701,
                    new OfferNavContentLambda(navController, optionDetailFragment, visible),
                    composer),
                composer, 0, 98303);
        }
        return Unit.INSTANCE;
    }
}
