/*
 * Holds a fixed active flag, an AtomicReference slot for a pending request that starts empty and
 * can be swapped without locking, and a progress value built by r2_2.a from 0.0F.
 */
package state2;

import androidx.compose.runtime.r2_2;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

import requests.PendingRequest;

public final class StateHolder {
    public final boolean active;
    @NotNull
    public final AtomicReference<PendingRequest> pending = new AtomicReference<>(null);
    @NotNull
    public final androidx.compose.runtime.x1_2 progress;

    public StateHolder(boolean active) {
        this.active = active;
        this.progress = r2_2.a(0.0F);
    }
}
