/*
 * Registers an AuthConfirmBackCallback with a window's back dispatcher at a fixed priority of
 * 1000000, so the callback is offered back events ahead of lower-priority ones.
 */
package com.orange.authentication.manager.confirm;

import android.window.OnBackInvokedDispatcher;

public final class BackInvokedRegistrar {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, AuthConfirmBackCallback callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
