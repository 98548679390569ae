/*
 * A button listener whose click only reads a dialog constant. An AlertDialog button closes its
 * dialog on its own.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.evdedex.infra.messaging_ui.dialog.ConversationIsActiveWarningDialog;

public final class ActiveWarningDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int ignored = ConversationIsActiveWarningDialog.DEFAULT_VALUE;
    }
}
