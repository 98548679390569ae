/*
 * Back-press callback that reads the onBack function from a state on each press, so a newer lambda
 * runs without replacing the callback.
 */
package app.backpress;

import androidx.compose.runtime.a2_2;

import app.window.OnBackPressedCallback;

import kotlin.jvm.functions.Function0;

public final class BackCallback extends OnBackPressedCallback {
    public final a2_2 onBackState;

    /**
     * z is the initial enabled flag passed to the base callback.
     */
    public BackCallback(a2_2 state, boolean z) {

        super(z);
        this.onBackState = state;
    }

    @Override
    public final void handleOnBackPressed() {
        ((Function0) this.onBackState.getValue()).invoke();
    }
}
