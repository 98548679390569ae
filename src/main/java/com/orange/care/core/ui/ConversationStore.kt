package com.orange.care.core.ui

import android.view.View

/**
 * Back arrow of the toolbar: goes through the activity's back handling, as the system back button.
 */
class ConversationStore(private val activity: SinglePaneActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
