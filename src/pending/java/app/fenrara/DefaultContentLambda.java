/*
 * Compose content callback. invoke casts its first argument to Composer and renders
 * WpsTutorialKt.ElbedexContent with it. The second argument must be a non-null Integer, or invoke
 * throws.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class DefaultContentLambda implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        WpsTutorialKt.ElbedexContent((Composer) obj, a3_2.a(1));
        return Unit.INSTANCE;
    }
}
