/*
 * Shows an alert for a new unauthenticated user with a title, a message and one acknowledge
 * button.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import attachment.TextViewFactory;

import com.orange.mysosh.R;

public class UnauthUserDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom title view comes from the same string resource as setTitle. The button's
        // EmptyClickListener means tapping it only closes the dialog.
        return new AlertDialog.Builder(requireContext(), R.style.LpAlertDialogCustom)
                .setCustomTitle(TextViewFactory.createTitleView(getActivity(), R.string.lp_new_unauth_user_dialog_title))
                .setTitle(R.string.lp_new_unauth_user_dialog_title).setMessage(R.string.lp_new_unauth_user_dialog_message)
                .setPositiveButton(R.string.lp_new_unauth_user_dialog_positive_button, new app.dialog2.EmptyClickListener())
                .create();
    }
}
