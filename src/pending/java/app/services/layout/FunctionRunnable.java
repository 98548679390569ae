/*
 * Adapts a Kotlin Function0 to Runnable: run invokes the stored function and discards whatever it
 * returns.
 */
package app.services.layout;

import kotlin.jvm.functions.Function0;

import app.services.layout.b_2;

public final class FunctionRunnable implements Runnable {
    public final Function0 action;

    public FunctionRunnable(b_2.o function0) {
        this.action = function0;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
