/*
 * A button listener whose click only reads a dialog constant. An AlertDialog button closes its
 * dialog on its own.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.evdedex.infra.messaging_ui.dialog.ClearHistoryConfirmationDialog;

public final class ClearHistoryDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int ignored = ClearHistoryConfirmationDialog.DEFAULT_VALUE;
    }
}
