package com.orange.care.core.ui

import android.view.View

/**
 * The toolbar's navigation button of a message screen: it closes the screen.
 */
class BaseFileCommand(private val activity: MessageActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
