/*
 * Registers and unregisters a dialog's back callback with the dispatcher the dialog window finds.
 * Both calls do nothing when the callback is null or no dispatcher is found, and unregistering
 * needs the same instance that was registered.
 */
package window;

import android.window.OnBackInvokedDispatcher;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BackDispatch {
    @JvmStatic
    public static final void registerBackCallback(@NotNull DialogWindow dialogLayout, @Nullable BackCallback dismissBackCallback) {
        OnBackInvokedDispatcher dispatcher;
        if (dismissBackCallback != null && (dispatcher = dialogLayout.findOnBackInvokedDispatcher()) != null) {
            // 1000000 is passed as the priority, and the dispatcher offers back events to
            // higher-priority callbacks first.
            dispatcher.registerOnBackInvokedCallback(1000000, dismissBackCallback);
        }
    }

    @JvmStatic
    public static final void unregisterBackCallback(@NotNull DialogWindow dialogLayout, @Nullable BackCallback dismissBackCallback) {
        OnBackInvokedDispatcher dispatcher;
        if (dismissBackCallback != null && (dispatcher = dialogLayout.findOnBackInvokedDispatcher()) != null) {
            // The dispatcher is looked up again here, so unregistering takes effect only while the
            // dialog can still find one.
            dispatcher.unregisterOnBackInvokedCallback(dismissBackCallback);
        }
    }
}
