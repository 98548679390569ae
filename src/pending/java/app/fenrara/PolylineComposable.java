/*
 * Two-argument lambda set by its constructor: the no-argument form gives kind 1, which passes a
 * PolylineNode and a Float to PolylineKt.t and returns its result; the int form gives kind 0,
 * which renders LoadingContent.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.maps.android.compose.PolylineKt;
import com.google.maps.android.compose.PolylineNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PolylineComposable implements Function2 {
    public final int kind;

    public PolylineComposable() {
        this.kind = 1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    FenraRaTestResultScreenKt.LoadingContent(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            default:
                // The second argument must be a Float or null; a Double or Integer fails this
                // cast.
                return PolylineKt.t((PolylineNode) obj, (Float) obj2);
        }
    }

    public PolylineComposable(int i) {
        this.kind = 0;
    }
}
