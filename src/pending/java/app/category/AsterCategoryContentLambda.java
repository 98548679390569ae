/*
 * Outer composable of the category ceiling screen. Under the same flag check as its body, it wraps
 * a remembered AsterCategoryBodyLambda in AppTheme and passes showSheet as the theme's first
 * argument. The fragment stored as onDismiss reaches the body as its callbacks, and through it
 * CeilingComposable.
 */
package app.category;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import com.orange.care.aster.model.AsterCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class AsterCategoryContentLambda implements Function2 {
    public final boolean showSheet;
    public final AsterCategory category;
    public final AsterCeilingFragment onDismiss;

    public AsterCategoryContentLambda(boolean showSheet, AsterCategory category, AsterCeilingFragment onDismiss) {
        this.showSheet = showSheet;
        this.category = category;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            AppThemeKt.AppTheme(showSheet, false, null,
                RememberKt.rememberHolder(928729999,
                    new AsterCategoryBodyLambda(category, onDismiss),
                    composer),
                composer, 3072, 6);
        } else {
            // When the check fails, AppTheme is not called and no body is created.
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
