/*
 * Resets one piece of state chosen by kind: kind 0 sets the extender view model's prerequisite to
 * NONE, and any other kind writes false into a state holder.
 */
package app.fenrara;

import androidx.compose.runtime.a2_2;

import fenrara.ExtenderSetupViewModel;
import app.link.wps.ActionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * target must match kind, or the cast in invoke throws.
     */
    public ResetFlagAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((ExtenderSetupViewModel) this.target).setPrerequisite(ActionType.NONE);
                return Unit.INSTANCE;
            default:
                ((a2_2) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
