/*
 * Shows a Material alert dialog whose title, message and buttons come from the fragment's
 * arguments bundle. The companion's factory methods build that bundle with a title, a message and
 * a DialogAction name, and onCreateDialog reads it back. Each action picks its buttons and whether
 * a touch outside closes the dialog. WAITING alone shows a progress layout with no buttons and
 * cannot be cancelled. Because the state lives in arguments, it comes back with the fragment when
 * it is recreated.
 */
package com.orange.authentication.manager.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.orange.authentication.manager.R
import app.chat.ui.BundleFactory

class WasSimpleDialogFragment : DialogFragment() {

    /**
     * Filled from arguments in onCreateDialog, and stays null when the factory stored no value for
     * the key, as newWaiting does for the title.
     */
    private var title: String? = null
    private var message: String? = null
    /**
     * This default is used when the bundle holds no action string, as with newInstance.
     */
    private var action: Factory.DialogAction = Factory.DialogAction.OTHER

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // valueOf throws IllegalArgumentException if the stored string is not an exact
        // DialogAction name, so only names written by the factory methods are accepted here.
        arguments?.also {
            // All datas needed to display the correct dialog are set in a bundle
            title = it.getString(WAS_DIALOG_TITLE)
            message = it.getString(WAS_DIALOG_MESSAGE)
            // if ACTION null the default setting is OTHER
            it.getString(WAS_DIALOG_ACTION)?.also { sAction ->
                action = Factory.DialogAction.valueOf(sAction)
            }
        }

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.was_sdk_AppTheme_Dialog)

        builder.setTitle(title)
        builder.setMessage(message)

        // isDismissable is true for every action except WAITING, and it feeds
        // setCanceledOnTouchOutside below.
        val isDismissable = when (action) {
            Factory.DialogAction.AIRPLANE -> {
                // The positive button opens the device settings screen, and the dialog still
                // closes after the click.
                builder.setPositiveButton(getString(R.string.wass_dialog_airplane_parameters)) { _, _ ->
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    requireContext().startActivity(intent)
                }
                builder.setNegativeButton(getString(R.string.wass_dialog_airplane_close), createDismissListener())
                true
            }
            Factory.DialogAction.NO_NETWORK -> {
                builder.setPositiveButton(getString(R.string.wass_dialog_airplane_close), createDismissListener())
                true
            }
            Factory.DialogAction.WAITING -> {
                // WAITING shows only the progress layout and sets no buttons, so the user has no
                // button to close it.
                builder.setView(R.layout.was_sdk_progress)
                builder.setCancelable(false)
                // DialogFragment applies its own isCancelable to the dialog it shows, so the flag
                // must be false here as well as on the builder.
                isCancelable = false
                false
            }
            Factory.DialogAction.WARNING -> {
                builder.setPositiveButton(getString(R.string.wass_dialog_airplane_close), createDismissListener())
                true
            }
            // NO_WEBVIEW builds the same two buttons as AIRPLANE.
            Factory.DialogAction.NO_WEBVIEW -> {
                builder.setPositiveButton(getString(R.string.wass_dialog_airplane_parameters)) { _, _ ->
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    requireContext().startActivity(intent)
                }
                builder.setNegativeButton(getString(R.string.wass_dialog_airplane_close), createDismissListener())
                true
            }
            else -> {
                // Only OTHER reaches this branch, which gives a single close button.
                builder.setPositiveButton(getString(R.string.wass_dialog_airplane_close), createDismissListener())
                true
            }
        }

        val dialog = builder.create()
        // This only controls touches outside the dialog. Back-press cancelling is turned off on
        // the builder and the fragment, and only for WAITING.
        dialog.setCanceledOnTouchOutside(isDismissable)
        // For WAITING there is no positive button, so getButton returns null and nothing gets
        // focus.
        dialog.setOnShowListener { di ->
            // give the focus to the dialog's view once it is shown
            val view = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            if (view != null) {
                view.isFocusable = true
            }
            view?.requestFocus()
        }
        return dialog
    }

    /**
     * AlertDialog buttons dismiss the dialog on their own after the listener runs, so an empty
     * listener is enough for a button that just closes it.
     */
    fun createDismissListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog: DialogInterface, i: Int ->
            /* no op */
        }
    }

    /**
     * The companion is named Factory. Its methods write the same argument keys that onCreateDialog
     * reads.
     */
    companion object Factory {

        private const val WAS_DIALOG_TITLE = "WAS_DIALOG_TITLE"
        private const val WAS_DIALOG_MESSAGE = "WAS_DIALOG_MESSAGE"
        private const val WAS_DIALOG_ACTION = "WAS_DIALOG_ACTION"

        enum class DialogAction {
            AIRPLANE, WAITING, NO_NETWORK, WARNING, NO_WEBVIEW, OTHER;
        }

        /**
         * No action key is stored, so the dialog takes the OTHER branch with one close button.
         */
        fun newInstance(title: String, message: String): WasSimpleDialogFragment {
            val wasDialogFragment = WasSimpleDialogFragment()
            val bundle = Bundle()
            bundle.putString(WAS_DIALOG_TITLE, title)
            bundle.putString(WAS_DIALOG_MESSAGE, message)
            wasDialogFragment.arguments = bundle
            return wasDialogFragment
        }

        /**
         * Takes the message first and the title second, the reverse of newInstance. Title and
         * message go in through BundleFactory, and the action is added afterwards.
         */
        fun newWarning(message: String, title: String): WasSimpleDialogFragment {
            val wasDialogFragment = WasSimpleDialogFragment()
            val bundle = BundleFactory.newBundle(WAS_DIALOG_TITLE, title, WAS_DIALOG_MESSAGE, message)
            bundle.putString(WAS_DIALOG_ACTION, DialogAction.WARNING.toString())
            wasDialogFragment.arguments = bundle
            return wasDialogFragment
        }

        /**
         * Title and message are resolved from resources when the fragment is created, so the
         * bundle carries the strings in the locale current at that moment.
         */
        fun newAirplane(applicationContext: Context): WasSimpleDialogFragment {
            val wasDialogFragment = WasSimpleDialogFragment()
            val bundle = Bundle()
            bundle.putString(WAS_DIALOG_TITLE, applicationContext.getString(R.string.wass_dialog_airplane_title))
            bundle.putString(WAS_DIALOG_MESSAGE, applicationContext.getString(R.string.wass_dialog_airplane_message))
            bundle.putString(WAS_DIALOG_ACTION, DialogAction.AIRPLANE.toString())
            wasDialogFragment.arguments = bundle
            return wasDialogFragment
        }

        /**
         * Reuses the airplane title with the no-connectivity message.
         */
        fun newNoNetwork(applicationContext: Context): WasSimpleDialogFragment {
            val wasDialogFragment = WasSimpleDialogFragment()
            val bundle = Bundle()
            bundle.putString(WAS_DIALOG_TITLE, applicationContext.getString(R.string.wass_dialog_airplane_title))
            bundle.putString(
                WAS_DIALOG_MESSAGE,
                applicationContext.getString(R.string.wass_dialog_noconnectivity_message)
            )
            bundle.putString(WAS_DIALOG_ACTION, DialogAction.NO_NETWORK.toString())
            wasDialogFragment.arguments = bundle
            return wasDialogFragment
        }

        /**
         * No title is stored, so title stays null when the dialog is built.
         */
        fun newWaiting(message: String): WasSimpleDialogFragment {
            val wasDialogFragment = WasSimpleDialogFragment()
            val bundle = Bundle()
            bundle.putString(WAS_DIALOG_MESSAGE, message)
            bundle.putString(WAS_DIALOG_ACTION, DialogAction.WAITING.toString())
            wasDialogFragment.arguments = bundle
            return wasDialogFragment
        }

    }


}
