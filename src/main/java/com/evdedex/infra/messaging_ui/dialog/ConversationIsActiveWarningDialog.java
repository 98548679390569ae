/*
 * Shows an alert telling the user the conversation has to be ended first, with one OK button
 * handled by ActiveWarningDismissListener.
 */
package com.evdedex.infra.messaging_ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.orange.mysosh.R;

import app.dialog2.ActiveWarningDismissListener;

public class ConversationIsActiveWarningDialog extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a positive button is set, so no cancel button is shown.
        return new AlertDialog.Builder(getActivity(), R.style.LpAlertDialogCustom)
                .setTitle(R.string.lp_clear_history_dialog_title)
                .setMessage(R.string.lp_end_conversation_first)
                .setPositiveButton(R.string.lp_ok, new ActiveWarningDismissListener())
                .create();
    }
}
