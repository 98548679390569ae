/*
 * Callback whose behaviour is picked by kind. Kind 0 finishes the wrapped context as an Activity
 * and returns Unit. Any other kind treats the context as a Kernel2 and tries to stop it, returning
 * Boolean.TRUE if the stop was started or Boolean.FALSE if the kernel's status was already 50 or
 * more.
 */
package app.fenrara;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Handler;

import event.model.EventType2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.Logger;

import app.kpi2.Kernel2;

public final class FinishOrStopKernelAction implements Function0 {
    public final int kind;
    public final ContextWrapper context;

    public FinishOrStopKernelAction(ContextWrapper contextWrapper, int i) {
        this.kind = i;
        this.context = contextWrapper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Activity) this.context).finish();
                return Unit.INSTANCE;
            default:
                {
                    Kernel2 kernel = (Kernel2) this.context;
                    Boolean stopped;
                    // The kernel cannot be stopped once it has reached the stopping state.
                    if (kernel.status >= 50) {
                        Logger.log("Kernel", "Can't stop Kernel in the current state (" + kernel.status + ")");
                        stopped = Boolean.FALSE;
                    } else {
                        // Status is set to 50 before the message is posted, so a second invoke
                        // fails the check above and returns false instead of posting again.
                        kernel.setStatus(50);
                        Handler handler = kernel.handler;
                        handler.sendMessage(handler.obtainMessage(300, EventType2.DQA_STOPPED_OR_KILLED));
                        stopped = Boolean.TRUE;
                    }
                    return stopped;
                }
        }
    }
}
