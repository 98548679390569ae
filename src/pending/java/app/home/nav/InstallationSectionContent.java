/*
 * Supplies the themed content for the installation section. invoke either calls composer.E()
 * alone, or wraps an InstallationFooterContent for the stored offerFragment through u_2.b and
 * hands it to AppTheme with the visible flag first.
 */
package app.home.nav;

import androidx.compose.runtime.n_2;

import app.theme.AppThemeKt;

import state.t_2;
import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InstallationSectionContent implements Function2 {

    public final OfferFragment offerFragment;
    public final boolean visible;

    public InstallationSectionContent(boolean visible, OfferFragment offerFragment) {
        this.visible = visible;
        this.offerFragment = offerFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        n_2 composer = (n_2) p1;
        int changed = (Integer) p2;
        // p receives the low bit of changed and whether its two low bits differ from 2. For
        // example, changed = 2 gives 0 and false, and changed = 3 gives 1 and true.
        if (!composer.p(changed & 1, (changed & 3) != 2)) {
            composer.E();
        } else {
            // A new InstallationFooterContent is built for each pass through this branch.
            t_2 lambda = u_2.b(495132357,
                new InstallationFooterContent(this.offerFragment), composer);
            AppThemeKt.AppTheme(visible, false, null, lambda,
                composer, 3072, 6);
        }
        return Unit.INSTANCE;
    }
}
