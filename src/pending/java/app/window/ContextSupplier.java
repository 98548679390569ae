/*
 * Function0 that branches on kind: 0 builds a value from the context treated as an activity, and
 * any other kind opens the chat history for that context.
 */
package app.window;

import android.content.Context;

import com.orange.care.help.screens.ChatHistoryKt;

import kotlin.jvm.functions.Function0;

public final class ContextSupplier implements Function0 {
    public final int kind;
    public final Context context;

    public ContextSupplier(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Requires the context to be an AppointmentHostActivity; any other context throws
                // ClassCastException.
                return AppointmentHostActivity.createContextValue((AppointmentHostActivity) this.context);
            default:
                return ChatHistoryKt.openChatHistory(this.context);
        }
    }
}
