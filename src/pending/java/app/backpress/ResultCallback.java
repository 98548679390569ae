/*
 * Passes each activity result to the function held in the state, read on every call, so a newer
 * onResult is used without re-registering.
 */
package app.backpress;

import androidx.compose.runtime.a2_2;

import app.result.ActivityResultCallback;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements ActivityResultCallback {
    public final a2_2 callbackState;

    public ResultCallback(a2_2 state) {
        this.callbackState = state;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ((Function1) this.callbackState.getValue()).invoke(obj);
    }
}
