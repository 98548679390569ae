/*
 * Two-mode Function2. Mode 0 renders FenraRaPositioningKt.PositioningScreen with the Composer from
 * the first argument. Mode 1 returns what PolylineKt.m gives for a PolylineNode and a Function1.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;
import com.google.maps.android.compose.PolylineKt;
import com.google.maps.android.compose.PolylineNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class PolylineLambda implements Function2 {
    /**
     * The no-argument constructor sets 1 and the int constructor sets 0. Any value other than 0
     * takes the PolylineKt branch.
     */
    public final /* synthetic */ int mode;

    public /* synthetic */ PolylineLambda() {
        this.mode = 1;
    }

    public /* synthetic */ PolylineLambda(int i) {
        this.mode = 0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).getClass();
                FenraRaPositioningKt.PositioningScreen((Composer) obj, a3_2.a(1));
                return Unit.INSTANCE;
            default:
                // Both arguments are cast, so anything other than a PolylineNode and a Function1
                // throws ClassCastException.
                return PolylineKt.m((PolylineNode) obj, (Function1) obj2);
        }
    }
}
