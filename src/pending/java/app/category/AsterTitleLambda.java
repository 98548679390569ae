/*
 * Renders AsterTitle with the captured title and changed flags derived from 1. The integer
 * argument is only checked for null through getClass(), and the constructor's int is not kept.
 */
package app.category;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AsterTitleLambda implements Function2 {
    public final String title;

    public AsterTitleLambda(String title, int i) {
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ModifyCeilingScreenKt.AsterTitle(title, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
