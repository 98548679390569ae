/*
 * A confirm button listener that clears the history of one conversation, fixed when the listener
 * is built, through the SDK's shared state.
 */
package app.dialog2;

import android.content.DialogInterface;

import app.messaging.callbacks.SdkInstanceHolder;

import com.evdedex.infra.messaging_ui.dialog.ClearHistoryConfirmationDialog;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final String conversationId;

    public ClearHistoryListener(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        int ignored = ClearHistoryConfirmationDialog.DEFAULT_VALUE;
        // The dialog and the button index are not used, so any button wired to this listener
        // clears the history.
        SdkInstanceHolder.getInstance().state.clearHistory(conversationId);
    }
}
