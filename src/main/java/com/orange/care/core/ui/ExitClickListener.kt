/*
 * Handles a toolbar navigation tap: tracks the click, then either shows the activity's exit/cancel
 * dialog, wired to BaseSendCommand and ExitCancelClickListener, or closes the activity directly.
 */
package com.orange.care.core.ui

import analytics4.AnalyticsTracker
import android.content.DialogInterface
import android.view.View
import com.orange.mysosh.R

class ExitClickListener(private val trackingPage:String?,private val trackingCategory:String?,private val trackingAction:String?,private val trackingLabel:String?,private val showConfirm:Boolean?,private val activity:SinglePaneActivity,private val title:String?,private val message:String?,private val onExit : (()-> Unit)?,private val onConfirm:DialogInterface.OnClickListener?) :View.OnClickListener{
     final override fun onClick(view:View?) {
        AnalyticsTracker.trackClick(trackingPage,trackingCategory,trackingAction,trackingLabel)
    // Only an explicit true shows the dialog; null or false exits at once.
    if (showConfirm == true) { 
        val confirmLabel = activity.getString(R.string.ob1_button_exit)
        val cancelLabel = activity.getString(R.string.ob1_button_cancel)
        return activity.showConfirmDialog(title,message,confirmLabel,cancelLabel,
            BaseSendCommand(trackingPage,trackingAction,onConfirm,onExit),
            ExitCancelClickListener(trackingPage,trackingAction)
        ) 
    } 
    // finish runs before onExit, so the callback fires while the activity is already finishing.
    activity.finish() 
    onExit?.invoke() 
    }
    }
