/*
 * Compose content callback that renders FenraRaWiringContent.showWiringInstructions for the
 * captured boolean, with the Composer from invoke's first argument and a3_2.a(7).
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ToggleContentLambda implements Function2 {
    public final /* synthetic */ boolean hasElbedexReCellx;

    public /* synthetic */ ToggleContentLambda(boolean z, int i) {
        this.hasElbedexReCellx = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // invoke throws before rendering if its second argument is null or not an Integer.
        FenraRaWiringContent.showWiringInstructions(this.hasElbedexReCellx, (Composer) obj, a3_2.a(7));
        return Unit.INSTANCE;
    }
}
