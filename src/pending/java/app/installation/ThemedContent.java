package app.installation;

import app.ui.v8_2;

import androidx.compose.runtime.n_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.i1_2;
import app.nav.v1_2;

import app.compose3.w_2;

/**
 * Creates a navController with an empty v1_2 array and passes that same instance into
 * InstallationContentLambda.
 */
public final class ThemedContent implements Function2 {

    public final ControlLbWelcomeFragment fragment;
    public final String cid;
    public final String type;

    public ThemedContent(ControlLbWelcomeFragment controlLbWelcomeFragment, String s, String s2) {
        this.fragment = controlLbWelcomeFragment;
        this.cid = s;
        this.type = s2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        n_2 composer = (n_2) p1;
        int changed = (Integer) p2;
        // When composer.p returns false, only composer.E runs. Otherwise the content is drawn on
        // the OB1 screen background colour.
        if (composer.p(changed & 1, (changed & 3) != 2)) {
            i1_2 navController = w_2.a(new v1_2[0], composer);
            v8_2.a(null, null, null, null, null, 0,
                ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L,
                null, u_2.b(201733199,
                    new InstallationContentLambda(this.fragment, this.cid, this.type, navController),
                    composer),
                composer, 805306368, 447);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
