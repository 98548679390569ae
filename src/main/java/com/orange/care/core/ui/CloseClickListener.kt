package com.orange.care.core.ui

import android.view.View

/**
 * Close button of the toolbar: runs the screen's own close action when it gives one, otherwise
 * finishes the activity.
 */
class CloseClickListener(private val function: (() -> Unit)?, private val activity: SinglePaneActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (function != null) function.invoke() else activity.finish()
    }
}
