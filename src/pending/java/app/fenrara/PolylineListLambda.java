/*
 * Two-mode Function2. Mode 0 renders PushButtonInstallScreen.ShowPushButtonScreen with the
 * Composer from the first argument. Mode 1 returns the result of PolylineKt.l for a PolylineNode
 * and a List.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import com.google.maps.android.compose.PolylineKt;
import com.google.maps.android.compose.PolylineNode;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class PolylineListLambda implements Function2 {
    /**
     * The no-argument constructor gives 1 and the int constructor gives 0. Only 0 renders the
     * screen; anything else calls PolylineKt.l.
     */
    public final /* synthetic */ int mode;

    public /* synthetic */ PolylineListLambda() {
        this.mode = 1;
    }

    public /* synthetic */ PolylineListLambda(int i) {
        this.mode = 0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).getClass();
                // In this branch the second argument must be a non-null Integer, or the cast above
                // throws.
                PushButtonInstallScreen.ShowPushButtonScreen((Composer) obj, a3_2.a(1));
                return Unit.INSTANCE;
            default:
                return PolylineKt.l((PolylineNode) obj, (List) obj2);
        }
    }
}
