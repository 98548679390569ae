/*
 * Two-argument lambda whose behaviour is set by the constructor used. The no-argument constructor
 * gives kind 1, which passes a MarkerNode and a one-argument function to MarkerKt.q0 and returns
 * its result. The int constructor gives kind 0, which renders PrerequisiteLoadingScreen with the
 * Composer.
 */
package app.fenrara;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.maps.android.compose.MarkerKt;
import com.google.maps.android.compose.MarkerNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeOrMarkerAction implements Function2 {
    public final int kind;

    public ComposeOrMarkerAction() {
        this.kind = 1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    FenraRaInstallScreens.PrerequisiteLoadingScreen(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            default:
                return MarkerKt.q0((MarkerNode) obj, (Function1) obj2);
        }
    }

    /**
     * This constructor selects kind 0, the loading-screen branch.
     */
    public ComposeOrMarkerAction(int i) {
        this.kind = 0;
    }
}
