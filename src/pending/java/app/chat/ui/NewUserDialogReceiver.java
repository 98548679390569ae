package app.chat.ui;

import android.content.Context;
import android.content.Intent;

import com.evdedex.infra.messaging_ui.fragment.a_2;

import app.broadcast2.ReceiverRegistration;
import app.dialog2.UnauthUserDialog;

public final class NewUserDialogReceiver implements ReceiverRegistration.IntentHandler {
    public final a_2 fragment;

    public NewUserDialogReceiver(a_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        int i = a_2.j0;
        a_2 fragment = this.fragment;
        // A detached fragment has no fragment manager, and the broadcast is then ignored.
        if (fragment.getFragmentManager() != null) {
            new UnauthUserDialog().show(fragment.getFragmentManager(), "NewUserDialog");
        }
    }
}
