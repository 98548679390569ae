/*
 * Dialog button handler that only dismisses the dialog; reading MessagingActivity.Companion has no
 * effect on the result.
 */
package app.messaging2;

import android.content.DialogInterface;

import com.orange.care.messaging.ui.MessagingActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MessagingActivity.Companion companion = MessagingActivity.Companion;
        dialog.dismiss();
    }
}
