/*
 * On its broadcast, shows an UnauthUserDialog over the conversation fragment with the tag
 * "NewUserDialog". The dialog is skipped when the fragment has no fragment manager, such as when
 * it is not attached.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

import app.broadcast2.ReceiverRegistration;
import app.dialog2.UnauthUserDialog;

public final class NewUserDialogReceiver implements ReceiverRegistration.IntentHandler {
    public final ConversationFragment fragment;

    public NewUserDialogReceiver(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        ConversationFragment fragment = this.fragment;
        if (fragment.getFragmentManager() != null) {
            new UnauthUserDialog().show(fragment.getFragmentManager(), "NewUserDialog");
        }
    }
}
