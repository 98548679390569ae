/*
 * Adapts a Kotlin no-argument function to OnBackInvokedCallback and runs it on each back
 * invocation; a null action makes the callback do nothing.
 */
package window;

import android.window.OnBackInvokedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackCallback implements OnBackInvokedCallback {
    public final Function0<Unit> action;

    public BackCallback(Function0<Unit> action) {
        this.action = action;
    }

    public final void onBackInvoked() {
        Function0<Unit> function0 = this.action;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
