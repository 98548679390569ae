/*
 * Callback with two behaviours chosen by kind: kind 0 runs target as a no-argument function if it
 * is not null, and any other kind sets target, a MutableState, to ChangeCivilityPersonGender.male.
 */
package app.fenrara;

import androidx.compose.runtime.MutableState;

import com.orange.care.account.model.ChangeCivilityPersonGender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalCallbackAction implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public OptionalCallbackAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                {
                    Function0 callback = (Function0) this.target;
                    // A null target in kind 0 makes the call a no-op that still returns Unit.
                    if (callback != null) {
                        callback.invoke();
                    }
                    return Unit.INSTANCE;
                }
            default:
                ((MutableState) this.target).setValue(ChangeCivilityPersonGender.male);
                return Unit.INSTANCE;
        }
    }
}
