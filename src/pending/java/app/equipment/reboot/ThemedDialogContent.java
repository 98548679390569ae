/*
 * Places a ThemedBackgroundContent inside AppThemeKt.AppTheme, so the scaffold from that class is
 * laid out under the app theme with the same fragment, title and dark-theme flag.
 */
package app.equipment.reboot;

import androidx.compose.runtime.n_2;

import app.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class ThemedDialogContent implements Function2 {
    public final RebootFragment model;
    public final String title;
    public final boolean darkTheme;

    public ThemedDialogContent(RebootFragment rebootFragment, String str, boolean z) {
        this.darkTheme = z;
        this.model = rebootFragment;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        int intValue = ((Integer) obj2).intValue();
        // The same test as ThemedBackgroundContent: for an argument of 2, composer.p receives 0
        // and false, and the else branch calls composer.E().
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            RebootFragment rebootFragment = this.model;
            String str = this.title;
            // The dark-theme flag goes both to AppTheme and to the nested ThemedBackgroundContent,
            // so the two layers agree on it; the nested content is rebuilt on every call.
            AppThemeKt.AppTheme(this.darkTheme, false, null, RememberKt.rememberHolder(1439114102, new ThemedBackgroundContent(rebootFragment, str, this.darkTheme), composer), composer, 3072, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
