package app.installation;

import androidx.compose.runtime.n_2;

import app.theme.AppThemeKt;

import state.t_2;
import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Wraps ThemedContent in AppTheme. The captured truth flag is passed as the first AppTheme
 * argument.
 */
public final class InstallationContent implements Function2 {

    public final boolean truth;
    public final ControlLbWelcomeFragment fragment;
    public final String cid;
    public final String type;

    public InstallationContent(boolean truth, ControlLbWelcomeFragment fragment, String arg2, String arg3) {
        this.truth = truth;
        this.fragment = fragment;
        this.cid = arg2;
        this.type = arg3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        n_2 composer = (n_2) p1;
        int changed = (Integer) p2;
        // When composer.p returns false, only composer.E runs and nothing is built. For example,
        // changed 2 gives p(0, false).
        if (composer.p(changed & 1, (changed & 3) != 2)) {
            t_2 content = u_2.b(1118114878,
                new ThemedContent(this.fragment, this.cid, this.type),
                composer);
            AppThemeKt.AppTheme(this.truth, false, null, content, composer, 3072, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
