package com.orange.care.core.ui

import analytics4.AnalyticsTracker
import android.content.DialogInterface

/**
 * The exit confirmation's positive button (see [ExitClickListener]): tracks the click, then runs
 * the caller's confirm listener and its exit action.
 */
class BaseSendCommand(
    private val trackingPage: String?,
    private val trackingAction: String?,
    private val onConfirm: DialogInterface.OnClickListener?,
    private val onExit: (() -> Unit)?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AnalyticsTracker.trackClick(trackingPage, trackingAction)
        onConfirm?.onClick(dialog, which)
        onExit?.invoke()
    }
}

/** The exit confirmation's negative button: tracks the click and closes the dialog. */
class ExitCancelClickListener(
    private val trackingPage: String?,
    private val trackingAction: String?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AnalyticsTracker.trackClick(trackingPage, trackingAction)
        dialog.dismiss()
    }
}
