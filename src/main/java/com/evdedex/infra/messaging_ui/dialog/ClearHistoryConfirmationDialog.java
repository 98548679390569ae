/*
 * Shows an alert asking the user to confirm clearing the history for one target, with a positive
 * button handled by ClearHistoryListener for that target id and a cancel button handled by
 * ClearHistoryDismissListener.
 */
package com.evdedex.infra.messaging_ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.orange.mysosh.R;

import app.dialog2.ClearHistoryListener;
import app.dialog2.ClearHistoryDismissListener;

/**
 * A dialog that asks the user to confirm clearing the history.
 */
public class ClearHistoryConfirmationDialog extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // The fragment needs an arguments Bundle before it is shown; the "target_id" string from
        // it goes to the positive button's listener.
        String targetId = getArguments().getString("target_id");

        // Both the title and the message come from string resources, and the dialog is themed with
        // the LpAlertDialogCustom style.
        return new AlertDialog.Builder(getActivity(), R.style.LpAlertDialogCustom)
                .setTitle(R.string.lp_clear_history_dialog_title)
                .setMessage(R.string.lp_clear_history_dialog_message)
                .setPositiveButton(R.string.lp_clear_history_dialog_positive_button, new ClearHistoryListener(targetId))
                .setNegativeButton(R.string.lp_cancel, new ClearHistoryDismissListener())
                .create();
    }
}
