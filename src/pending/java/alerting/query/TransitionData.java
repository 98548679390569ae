/*
 * Groups the enter and exit specs, an optional SizeTransform and a progress value that the
 * constructor passes through r2_2.a.
 */
package alerting.query;

import androidx.compose.runtime.r2_2;
import androidx.compose.runtime.x1_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransitionData {

    @NotNull
    public final StartTransitionBase enter;

    @NotNull
    public final NavGraphUnit exit;

    @NotNull
    public final x1_2 progress;

    @Nullable
    public final SizeTransform sizeTransform;

    public TransitionData(@NotNull StartTransitionBase enter, @NotNull NavGraphUnit exit, float progress, @Nullable SizeTransform sizeTransform) {
        this.enter = enter;
        this.exit = exit;
        // The raw float is not kept; only the x1_2 returned by r2_2.a is stored.
        this.progress = r2_2.a(progress);
        this.sizeTransform = sizeTransform;
    }
}
