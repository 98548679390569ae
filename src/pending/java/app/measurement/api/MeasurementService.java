/*
 * Abstract measurement API in Kotlin suspend style: each method takes a Continuation and returns
 * either its result or the coroutine-suspended marker. Registration and deletion calls complete
 * with Unit.
 */
package app.measurement.api;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MeasurementService {
    @Nullable
    public abstract Object deleteRegistrations(@NotNull WebTriggerRequest webTriggerRequest, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object getMeasurementApiStatus(@NotNull Continuation<? super Integer> continuation);

    @Nullable
    public abstract Object registerAppSource(@NotNull Uri uri, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object registerAppTrigger(@NotNull WebResponseRequest webResponseRequest, @NotNull Continuation<? super Unit> continuation);

    /**
     * The input event may be null; the URI and continuation are required.
     */
    @Nullable
    public abstract Object registerEvent(@NotNull Uri uri, @Nullable InputEvent inputEvent, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object registerWebSource(@NotNull DeletionRequest deletionRequest, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object registerWebTrigger(@NotNull WebSourceRequest webSourceRequest, @NotNull Continuation<? super Unit> continuation);
}
