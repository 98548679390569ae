/*
 * Composable body of the category ceiling screen, passed in by AsterCategoryContentLambda. When
 * its branch runs, it obtains a navigation controller from NavRememberer. It then lays out a
 * Scaffold with the theme's background colour. The Scaffold's content is a remembered
 * CeilingComposable built from the category, that controller and the fragment callbacks.
 */
package app.category;

import app.nav.NavArgument;
import app.nav.NavController;
import app.compose3.NavRememberer;
import app.ui.ScaffoldLayout;

import androidx.compose.runtime.Composer;

import com.orange.care.aster.model.AsterCategory;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class AsterCategoryBodyLambda implements Function2 {
    public final AsterCategory category;
    public final AsterCeilingFragment callbacks;

    public AsterCategoryBodyLambda(AsterCategory category, AsterCeilingFragment callbacks) {
        this.category = category;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The second argument is the changed-flags integer. Bit 0 and whether the two low bits
        // equal 2 feed this check. For example, flags 2 give 0 and false, and flags 3 give 1 and
        // true.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            NavController navController = NavRememberer.rememberNavController(new NavArgument[0], composer);

            ScaffoldLayout.Scaffold(null, null, null, null, null, 0, ThemeKt.getOB1Colors(composer, 0).getBackground(), 0L, null, RememberKt.rememberHolder(12348320,
                    new CeilingComposable(category, navController, callbacks),
                    composer), composer, 805306368, 447);

        } else {
            // When the check fails, no controller is obtained and no Scaffold is built on this
            // pass.
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
