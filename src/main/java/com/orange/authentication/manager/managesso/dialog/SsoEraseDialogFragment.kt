/*
 * Shows a confirmation alert for deleting a login, built like the disconnect dialog. It also keeps
 * in its companion a configuration object handed to newInstance. The login travels through the
 * arguments Bundle and onCreateDialog formats it into the title. The positive button calls
 * onConfirmAction, while the negative button and cancellation call onCancelAction.
 */
package com.orange.authentication.manager.managesso.dialog

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.orange.authentication.manager.R

internal class SsoEraseDialogFragment : DialogFragment() {

    /** Factory to create [SsoEraseDialogFragment's][SsoEraseDialogFragment]. */
    internal companion object {
        /**
         * Held in the companion, so it is shared by every instance, and each newInstance call
         * replaces the value set by the previous one. Reading it before any newInstance call
         * throws UninitializedPropertyAccessException.
         */
        lateinit var config: ClientAuthenticationApiConfiguration

        /**
         * Creates a new instance of [SsoEraseDialogFragment] for the given [login].
         *
         * @return new dialog instance.
         */
        fun newInstance(login: String?, cnf : ClientAuthenticationApiConfiguration): SsoEraseDialogFragment {
            val fragment = SsoEraseDialogFragment()
            val args = Bundle()
            args.putString("LOGIN", login)
            config = cnf
            fragment.arguments = args
            return fragment
        }

    }

    private var login: String? = null
    /**
     * Both callbacks start as no-ops and, unlike the login, are not kept in the arguments, so
     * callers assign them after newInstance.
     */
    internal var onConfirmAction: () -> Unit = {}
    internal var onCancelAction: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            login = it.getString("LOGIN")
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.was_sdk_AppTheme_Dialog)

        val dialogRemove = requireContext().getString(R.string.wass_manage_delete_dialog_button_delete)
        val dialogCancel = requireContext().getString(R.string.wass_manage_delete_dialog_button_cancel)
        val dialogString = requireContext().getString(R.string.wass_manage_delete_dialog_message)
        // The positive button confirms; the negative button, the only other one set, cancels.
        val clickListener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onConfirmAction()
            } else {
                onCancelAction()
            }
        }
        val string = requireContext().getString(R.string.wass_manage_delete_dialog_title)
        builder.setMessage(
            String.format("%1s\n\n%2s", String.format(string, login), dialogString),
        )

        // Back press and touching outside are allowed. Such cancels reach onCancelAction through
        // the cancel handling below rather than through the click listener.
        builder.setCancelable(true)
        builder.setNegativeButton(dialogCancel, clickListener)
        builder.setPositiveButton(dialogRemove, clickListener)
        builder.setOnCancelListener {
            onCancelAction()
        }

        return builder.create().also {
            it.setCanceledOnTouchOutside(true)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelAction()
    }
}
