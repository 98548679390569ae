/*
 * Immutable holder for one Android Context, which may be null.
 */
package app.navigation.actions;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

public final class ContextHolder {
    @Nullable
    public final Context context;

    public ContextHolder(@Nullable Context context) {
        this.context = context;
    }
}
