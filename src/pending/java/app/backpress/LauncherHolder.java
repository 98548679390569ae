/*
 * Slot for the registered launcher, null until LauncherLambda fills it; AuthLauncher and
 * LauncherDisposable read it.
 */
package app.backpress;

import app.result.ActivityResultLauncher;

import org.jetbrains.annotations.Nullable;

public final class LauncherHolder<I> {
    @Nullable
    public ActivityResultLauncher launcher;
}
