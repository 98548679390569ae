package app.backpress;

import androidx.compose.runtime.a2_2;

import app.result.AbstractActivityResultLauncher;
import app.result.ActivityResultLauncher;

import org.jetbrains.annotations.NotNull;

/**
 * Launcher whose [launch] forwards the input to the launcher registered in [holder].
 * Registration is handled by the composition, so [unregister] must not be called.
 */
public final class AuthLauncher<I, O> extends AbstractActivityResultLauncher<I> {
    /**
     * Read at each launch, so a launcher registered again is picked up.
     */
    @NotNull
    public final LauncherHolder<I> holder;
    @NotNull
    public final a2_2 callbackState;

    public AuthLauncher(@NotNull LauncherHolder launcherHolder, @NotNull a2_2 state) {

        this.holder = launcherHolder;
        this.callbackState = state;
    }

    /**
     * Forwards to the launcher in the holder. Throws IllegalStateException if launch is called
     * before registration fills it.
     */
    @Override
    public final void launch(Object input) {
        ActivityResultLauncher launcher = this.holder.launcher;
        if (launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        launcher.launch(input);
    }


    /**
     * Registration belongs to the composition, so unregister always throws
     * UnsupportedOperationException.
     */
    @Override
    @kotlin.Deprecated(message = "Registration is automatically handled by rememberLauncherForActivityResult")
    public final void unregister() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
