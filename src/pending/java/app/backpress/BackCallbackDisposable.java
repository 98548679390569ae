/*
 * Calls remove() on its BackCallback from dispose(), undoing the addCallback made by
 * RegisterBackCallback.
 */
package app.backpress;

import androidx.compose.runtime.w0_2;

public final class BackCallbackDisposable implements w0_2 {
    public final BackCallback callback;

    public BackCallbackDisposable(BackCallback backCallback) {
        this.callback = backCallback;
    }

    @Override
    public final void dispose() {
        this.callback.remove();
    }
}
