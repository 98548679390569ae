package app.chat.ui;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;

/** Closes the call screen when its conversation or dialog is closed. */
public final class DialogClosedReceiver implements ReceiverRegistration.IntentHandler {
    public final QuararaFragment fragment;

    public DialogClosedReceiver(QuararaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(Context context, Intent intent) {
        fragment.closeQuarara();
    }
}
