/*
 * Compose content callback that renders FenraRaWiringContent.showWiringStep with the captured
 * text, step number and icon int, plus the Composer from invoke's first argument.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class TitledContentLambda implements Function2 {
    public final /* synthetic */ String content;
    public final /* synthetic */ int stepNumber;

    public /* synthetic */ TitledContentLambda(String str, int i, int i2, int i3) {
        this.content = str;
        this.stepNumber = i;
        this.iconRes = i2;
    }

    public final /* synthetic */ int iconRes;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The three captured values are passed in constructor order, followed by the Composer and
        // a3_2.a(7).
        FenraRaWiringContent.showWiringStep(this.content, this.stepNumber, this.iconRes, (Composer) obj, a3_2.a(7));
        return Unit.INSTANCE;
    }
}
