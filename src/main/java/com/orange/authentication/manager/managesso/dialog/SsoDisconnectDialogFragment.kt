/*
 * Shows a two-button confirmation alert for disconnecting a login. newInstance stores the login in
 * the fragment arguments, and onCreateDialog reads it back and formats it into the title text.
 * Button presses and cancellation are forwarded to the onConfirmAction and onCancelAction
 * callbacks, which the caller assigns after creating the fragment.
 */
package com.orange.authentication.manager.managesso.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.authentication.manager.R

internal class SsoDisconnectDialogFragment : DialogFragment() {
    /** Factory to create [SsoDisconnectDialogFragment's][SsoDisconnectDialogFragment]. */
    internal companion object {
        /**
         * Creates a new instance of [SsoDisconnectDialogFragment] for the given [login].
         *
         * @return new dialog instance.
         */
        fun newInstance(login: String?): SsoDisconnectDialogFragment {
            val fragment = SsoDisconnectDialogFragment()
            val args = Bundle()
            args.putString("LOGIN", login)
            fragment.arguments = args
            return fragment
        }
    }

    private var login: String? = null
    /**
     * Both callbacks default to no-ops and are not stored in the arguments, so a recreated
     * fragment runs nothing until they are assigned again.
     */
    var onConfirmAction: () -> Unit = {}
    var onCancelAction: () -> Unit = {}

    /**
     * Sends a cancellation of the dialog, as opposed to a button press, to the same callback the
     * negative button uses.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelAction()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            login = it.getString("LOGIN")
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.was_sdk_AppTheme_Dialog)

        val dialogRemove = requireContext().getString(R.string.wass_manage_disconnect_dialog_button_disconnect)
        val dialogCancel = requireContext().getString(R.string.wass_manage_disconnect_dialog_button_cancel)
        val dialogString = requireContext().getString(R.string.wass_manage_disconnect_dialog_message)
        // One listener serves both buttons: the positive button confirms, and any other button,
        // here only the negative one, cancels.
        val clickListener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onConfirmAction()
            } else {
                onCancelAction()
            }
        }
        val format = requireContext().getString(R.string.wass_manage_disconnect_dialog_title)
        val text = String.format(format, login)
        if (dialogString != null) {
            builder.setMessage(String.format("%1s\n\n%2s", text, dialogString))
        } else {
            builder.setMessage(String.format("%1s\n", text))
        }
        builder.setCancelable(false)
        builder.setNegativeButton(dialogCancel, clickListener)
        builder.setPositiveButton(dialogRemove, clickListener)

        return builder.create().also {
            it.setCanceledOnTouchOutside(true)
        }
    }
}
