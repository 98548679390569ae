/*
 * Registers a ManageMeansBackCallback at PRIORITY_OVERLAY, so it is offered back events before
 * callbacks registered at the dispatcher's default priority.
 */
package com.orange.authentication.manager.managemeans;

import android.window.OnBackInvokedDispatcher;

public final class ManageMeansBackRegistrar {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, ManageMeansBackCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
