package window;

import androidx.compose.runtime.w0_2;

/**
 * Disposal handle whose dispose does nothing, however often it is called.
 */
public final class NoopDisposer implements w0_2 {
    @Override // androidx.compose.runtime.w0_2
    public final void dispose() {
    }
}
