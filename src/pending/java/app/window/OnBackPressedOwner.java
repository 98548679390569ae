package app.window;

import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

/**
 * Indicates this class is an Owner of an {@link OnBackPressedDispatcher}.
 */
public interface OnBackPressedOwner extends LifecycleOwner {
    /**
     * @return The {@link OnBackPressedDispatcher} being used by this OnBackPressedOwner.
     */
    @NotNull
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
