/*
 * Function0 that branches on kind: 0 asks AppointmentHostActivity for a deferred value built from
 * the target activity. Other kinds dismiss the target conversation's panel and return null.
 */
package app.window;

import app.agent.ConversationOrigin;

import kotlin.jvm.functions.Function0;

public final class TargetSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public TargetSupplier(Object instance, int kind) {
        this.kind = kind;
        this.target = instance;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppointmentHostActivity.createDeferredValue((AppointmentHostActivity) this.target);
            // The target must then be a ConversationOrigin whose host and panel are non-null.
            default:
                ((ConversationOrigin) this.target).host.panel.dismiss();
                return null;
        }
    }
}
