/*
 * Bundle of five optional lifecycle actions for destroy, pause, resume, start and stop. Every
 * field is fixed to null and the constructor ignores its scope, so each instance carries no
 * actions.
 */
package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

import modifier.ModifierScope;

public final class Callbacks {
    @Nullable
    public final Function0<Unit> onDestroy = null;
    @Nullable
    public final Function0<Unit> onPause = null;
    @Nullable
    public final Function0<Unit> onResume = null;
    @Nullable
    public final Function0<Unit> onStart = null;
    @Nullable
    public final Function0<Unit> onStop = null;

    public Callbacks(ModifierScope scope) {
    }
}
