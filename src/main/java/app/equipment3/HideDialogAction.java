/*
 * Callback that hides a dialog by writing false to the shared visibility state it was built with;
 * repeated calls leave the state false.
 */
package app.equipment3;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideDialogAction implements Function0 {
    public final MutableState<Boolean> $isDialogVisible;

    public HideDialogAction(MutableState<Boolean> mutableState) {
        this.$isDialogVisible = mutableState;
    }

    @Override
    public final Object invoke() {
        $isDialogVisible.setValue(false);
        return Unit.INSTANCE;
    }
}
