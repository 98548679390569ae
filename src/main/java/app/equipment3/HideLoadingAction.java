/*
 * Callback that ends a loading indicator by writing false to the shared loading state it was built
 * with; repeated calls keep it false.
 */
package app.equipment3;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideLoadingAction implements Function0 {
    public final MutableState<Boolean> $isLoading;

    public HideLoadingAction(MutableState<Boolean> mutableState) {
        this.$isLoading = mutableState;
    }

    @Override
    public final Object invoke() {
        $isLoading.setValue(false);
        return Unit.INSTANCE;
    }
}
