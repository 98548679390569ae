package app.home.nav;

import androidx.compose.runtime.n_2;

import app.theme.AppThemeKt;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Wraps UsageListContent in AppTheme. The same visible flag goes both to AppTheme and into the
 * inner content.
 */
public final class UsageSelectorContent implements Function2 {

    public final boolean visible;
    public final OptionDetailFragment optionDetailFragment;

    public UsageSelectorContent(OptionDetailFragment optionDetailFragment, boolean visible) {
        this.visible = visible;
        this.optionDetailFragment = optionDetailFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        n_2 composer = (n_2) p1;
        int changed = (Integer) p2;
        // When composer.p returns false, only composer.E runs and nothing is built.
        if (!composer.p(changed & 1, (changed & 3) != 2)) {
            composer.E();
        } else {
            OptionDetailFragment optionDetailFragment = this.optionDetailFragment;
            boolean visible = this.visible;
            AppThemeKt.AppTheme(visible, false, null,
                u_2.b(957756901,
                    new UsageListContent(optionDetailFragment, visible),
                    composer),
                composer, 3072, 6);
        }
        return Unit.INSTANCE;
    }
}
