/*
 * Compose content callback. invoke casts its first argument to Composer and renders
 * WpsTutorialKt.Lb4Content with it. The second argument must be a non-null Integer, or invoke
 * throws.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class RoomContentLambda implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        WpsTutorialKt.Lb4Content((Composer) obj, a3_2.a(1));
        return Unit.INSTANCE;
    }
}
