/*
 * Unregisters the launcher kept in a LauncherHolder when disposed; LauncherLambda returns one
 * right after registering, pairing each register with one unregister.
 */
package app.backpress;

import androidx.compose.runtime.w0_2;

import app.result.ActivityResultLauncher;

public final class LauncherDisposable implements w0_2 {
    public final LauncherHolder holder;

    public LauncherDisposable(LauncherHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void dispose() {
        ActivityResultLauncher launcher = this.holder.launcher;
        // Disposing before the holder's launcher was set fails here.
        if (launcher == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
        launcher.unregister();
    }
}
