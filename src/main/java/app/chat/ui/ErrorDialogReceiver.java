/*
 * Handles a file-upload error broadcast for the conversation screen. When the error extra equals
 * the unsupported-size text, it shows a non-cancelable alert with a localized title and message;
 * any other value does nothing. Any exception along the way is logged rather than thrown.
 */
package app.chat.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.orange.mysosh.R;

import app.broadcast2.ReceiverRegistration;
import app.common.Log2;
import app.errors.ErrorCode;

public final class ErrorDialogReceiver implements ReceiverRegistration.IntentHandler {
    public final ConversationFragment fragment;

    public ErrorDialogReceiver(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        ConversationFragment fragment = this.fragment;
        String str = intent.getStringExtra("KEY_FILE_UPLOAD_ERROR");
        // A missing extra makes str.equals throw, and requireContext throws when the fragment is
        // detached; both cases land in the catch and are only logged.
        try {
            if (str.equals("Unsupported file size")) {
                String errTitle = fragment.getResources().getString(R.string.lp_not_supported_file_size);
                String errMsg = fragment.getResources().getString(R.string.lp_file_size_exceeds);

                new AlertDialog.Builder(fragment.requireContext(), R.style.LpAlertDialogCustom)
                        .setTitle(errTitle)
                        .setMessage(errMsg)
                        .setCancelable(false)
                        .setPositiveButton("OK", null)
                        .show();
            }
        } catch (Exception e) {
            Log2.error("ConversationFragment", ErrorCode.ERR_000000F1, "Failed to display error dialog.", e);
        }
    }
}
