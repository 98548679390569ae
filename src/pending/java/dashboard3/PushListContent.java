/*
 * Restart lambda for DashboardPushRenderer.renderPushes. When Compose recomposes its scope, invoke
 * calls renderPushes again with the stored list and the composer it is given.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PushListContent implements Function2 {
    /**
     * Raw List handed to renderPushes exactly as it was passed to the constructor.
     */
    public final List items;

    public PushListContent(List list, int i) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is ignored, and RecomposeScopeImplKt.updateChangedFlags(1) is always passed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        DashboardPushRenderer.renderPushes(this.items, composer, changed);
        return Unit.INSTANCE;
    }
}
