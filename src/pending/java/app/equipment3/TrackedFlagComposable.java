/*
 * A Composer-and-Integer callback that shows the contact bottom sheet through
 * ContactScBottomSheet.showContactScBottomSheet, handing it the captured Compose flag and tracking
 * parameters. The boxed invoke unboxes its Integer and delegates to the int overload.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TrackedFlagComposable implements Function2<Composer, Integer, Unit> {
    public final MutableState<Boolean> $contactScRequested;
    public final HashMap<String, String> $trackingParams;

    public TrackedFlagComposable(MutableState<Boolean> contactScRequested, HashMap<String, String> trackingParams, int changed) {
        this.$contactScRequested = contactScRequested;
        this.$trackingParams = trackingParams;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The flags are updateChangedFlags applied to the constant 7 rather than to the invoke
        // argument.
        ContactScBottomSheet.showContactScBottomSheet(this.$contactScRequested, this.$trackingParams, composer, RecomposeScopeImplKt.updateChangedFlags(7));
    }
}
