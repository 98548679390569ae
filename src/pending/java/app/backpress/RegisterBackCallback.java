/*
 * Adds a BackCallback to an OnBackPressedDispatcher with a lifecycle owner. It returns a
 * BackCallbackDisposable that removes the callback again, so BackHandler gets a paired register
 * and unregister step.
 */
package app.backpress;

import androidx.lifecycle.b0_2;

import app.window.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function1;

public final class RegisterBackCallback implements Function1 {
    public final OnBackPressedDispatcher dispatcher;
    public final b0_2 lifecycle;
    public final BackCallback callback;

    public RegisterBackCallback(OnBackPressedDispatcher onBackPressedDispatcher, b0_2 lifecycleOwner, BackCallback backCallback) {
        this.dispatcher = onBackPressedDispatcher;
        this.lifecycle = lifecycleOwner;
        this.callback = backCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        b0_2 lifecycleOwner = this.lifecycle;

        BackCallback backCallback = this.callback;
        onBackPressedDispatcher.addCallback(lifecycleOwner, backCallback);
        // Each invoke registers once and hands back one disposable for that same callback.
        return new BackCallbackDisposable(backCallback);
    }
}
