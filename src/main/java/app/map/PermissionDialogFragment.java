package app.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Alert dialog built from its arguments: "title", "message" and the string ids "positive_text" and
 * "negative_text" (0 leaves that button out). Both buttons report to listener.
 */
public class PermissionDialogFragment extends DialogFragment {
    public DialogInterface.OnClickListener listener;

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        // The listener is read when the button is pressed, so one set after show() is still used.
        DialogInterface.OnClickListener forward = (dialog, which) -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        };
        int positiveText = args.getInt("positive_text");
        if (positiveText != 0) {
            builder.setPositiveButton(positiveText, forward);
        }
        int negativeText = args.getInt("negative_text");
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText, forward);
        }
        return builder.create();
    }
}
