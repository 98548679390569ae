package app.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.config4.CoreApplication;

/**
 * A question dialog: "title" and "message" from the arguments, and buttons labelled by the string
 * ids "positive_text" and "negative_text" (0 leaves a button out). Both buttons report to
 * {@link #listener}, which the caller sets.
 */
public class PermissionDialogFragment extends DialogFragment {
    @Nullable
    public DialogInterface.OnClickListener listener;

    public void setListener(@Nullable DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The listener is read at click time, so one set after show() still gets the answer.
        DialogInterface.OnClickListener forward = (dialog, which) -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        int positive = args.getInt("positive_text");
        if (positive != 0) {
            builder.setPositiveButton(positive, forward);
        }
        int negative = args.getInt("negative_text");
        if (negative != 0) {
            builder.setNegativeButton(negative, forward);
        }
        return builder.create();
    }
}
