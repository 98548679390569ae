/*
 * Lays out a ScaffoldLayout that takes its background color from the OB1 theme colors and its
 * content from a RebootContent built from the captured fragment, title and dark-theme flag. The
 * int argument decides whether that layout happens or composer.E() runs instead.
 */
package app.equipment.reboot;

import androidx.compose.runtime.n_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scaffold.ScaffoldLayout;

import state.RememberKt;

public final class ThemedBackgroundContent implements Function2 {
    public final String title;
    public final boolean darkTheme;
    public final RebootFragment model;

    public ThemedBackgroundContent(RebootFragment rebootFragment, String str, boolean z) {
        this.darkTheme = z;
        this.model = rebootFragment;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        int intValue = ((Integer) obj2).intValue();
        // Bit 0 and a check on the low two bits go to composer.p: an argument of 2 gives (0,
        // false), and an argument of 3 gives (1, true).
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // A new RebootContent is built on each call and handed to RememberKt.rememberHolder
            // under the key -127626760, together with the composer.
            ScaffoldLayout.a(null, null, null, null, null, null, 0, false, null, 0.0f, 0L, 0L, 0L, ThemeKt.getOB1Colors(composer, 0).getBackground(), 0L, RememberKt.rememberHolder(-127626760, new RebootContent(this.model, this.title, this.darkTheme), composer), composer, 0, 98303);
        } else {
            // Reached when composer.p returns false; no scaffold is laid out on this path.
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
