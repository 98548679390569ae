package com.orange.authentication.manager

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment

/**
 * Displays waiting dialog with a loading message.
 *
 * @param tag (optional) TAG of fragment TAGs used for displaying waiting dialog.
 */
internal fun Fragment.displayWaitingDialog(tag: String = WAIT_TAG) {
    // requireActivity() throws if the fragment is detached. Posting to the UI thread lets callers
    // on any thread request the dialog.
    requireActivity().runOnUiThread {
        showWaitingDialogOnUi(tag)
    }
}

/**
 * Actual implementation of [displayWaitingDialog].
 *
 * @param tag See [displayWaitingDialog].
 */
private fun Fragment.showWaitingDialogOnUi(tag: String) {
    val message = getString(R.string.wass_login_loading)
    val dialog = WasSimpleDialogFragment.newWaiting(message)

    // The tag check stops repeated calls from stacking a second waiting dialog. The dialog
    // instance is built either way and dropped if one is already shown.
    if (!isWaitingDialogShown(tag)) {
        showDialog(dialog, tag)
    }
}

/**
 * Checks if waiting dialog with tag [tag] is displayed.
 *
 * @param tag See [displayWaitingDialog].
 *
 * @return `true` if waiting dialog with given [tag] is already shown, otherwise `false`.
 */
internal fun Fragment.isWaitingDialogShown(
    tag: String
) = SimpleDialogManager.isDialogShowing(requireActivity().supportFragmentManager, tag)


/**
 * Run the given action if network is available, otherwise [noNetwork].
 *
 * @param noNetwork Function executed in case of no available network. Default is an empty one.
 * @param exec      The code to run in case of available network.
 *
 */
@Suppress("unused")
internal fun Fragment.runWithNetworkCheck(
    noNetwork: () -> Unit = {},
    exec: () -> Unit,
) {
    SimpleDialogManager.runIfNetworkAvailable(
            requireActivity().supportFragmentManager,
            requireContext(),
            exec,
            noNetwork
    )
}

/**
 * Shows dialog fragment.
 *
 * @param dialog Dialog to show.
 * @param tag Tag of dialog fragment used for displaying dialog.
 */
internal fun Fragment.showDialog(dialog: DialogFragment, tag: String) {
    SimpleDialogManager.showDialog(requireActivity().supportFragmentManager, dialog, tag)
}

/**
 * Actual implementation of just dismissing waiting dialog.
 *
 * @param tag See [dismissWaitingDialogIfExist].
 */
private fun Fragment.dismissWaitingDialogOnUi(tag: String) {
    SimpleDialogManager.dismissDialog(requireActivity().supportFragmentManager, tag)
}

/**
 * Hide the keyboard if opened.
 */
@Suppress("unused")
internal fun Fragment.hideKeyboard() {
    activity?.apply {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = currentFocus
        currentFocusedView?.apply {
            // Nothing is hidden when no view in the activity has focus, since there is no window
            // token to pass.
            inputManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
        }
    }
}


/**
 * Dismisses waiting dialog with given [tag].
 *
 * @param tag TAG of fragment used for dismissing dialog.
 */
internal fun Fragment.dismissWaitingDialogIfExist(
    tag: String = WAIT_TAG
) {
    // Dismissal also goes through runOnUiThread. Calls made from a background thread are posted in
    // order, so a dismiss queues behind an earlier display.
    requireActivity().runOnUiThread {
        dismissWaitingDialogOnUi(tag)
    }
}

/**
 * Run the given action on the UI thread if Fragment is added and attached to activity.
 *
 * @param fragment Fragment to check.
 * @param action The action to run.
 */
internal fun runIfAdded(fragment: Fragment?, action: () -> Unit) {
    // A null fragment and a fragment that is not added are both skipped silently.
    if (fragment?.isAdded != true) return
    val activity = fragment.activity ?: return
    activity.runOnUiThread(action)
}

/**
 * Display and dismiss share this default, so calls made without a tag always target the same
 * dialog.
 */
private const val WAIT_TAG = "authenticate_with_wait"
