/*
 * On confirm, passes the fragment's period and type keys to its target fragment, cast to
 * MessageCallback, then dismisses the dialog.
 */
package app.dialog

import android.content.DialogInterface
import app.feedback.callbacks.MessageCallback

class FilterConfirmListener(private val fragment: UserActivityFilterDialogFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        (fragment.targetFragment as MessageCallback).onMessage(
            fragment.periodKey,
            fragment.typeKey
        )
        fragment.dismiss()
    }
}
