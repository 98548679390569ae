/*
 * Reads title, message, feedback status and analytics labels from the launching intent, then shows
 * them in a GenericErrorFragment. The toolbar's navigation click is handled by BaseFileCommand.
 */
package com.orange.care.core.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.ob1.ui.Ob1FeedbackView

class MessageActivity : SinglePaneActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var title: String? = null
    var message: String? = null
    var status: Ob1FeedbackView.FeedbackStatus? = null
    var analyticsItem: String? = null
    var analyticsCategory: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window title is fixed; the title extra goes to the fragment instead.
        setTitle("Confirmation")
        title = intent.extras!!.getString("extra_title")
        message = intent.extras!!.getString("extra_message")
        status = intent.extras!!.getSerializable("extra_status") as Ob1FeedbackView.FeedbackStatus?
        analyticsItem = intent.extras!!.getString("extra_analytics_item") ?: "unknown_item"
        analyticsCategory = intent.extras!!.getString("extra_analytics_cat") ?: "unknown_category"
        super.onCreate(savedInstanceState)
        // Safe call, so with no toolbar no listener is set.
        toolbar?.setNavigationOnClickListener(BaseFileCommand(this))
    }

    override fun onCreatePane(): Fragment = GenericErrorFragment.newInstance(title, message, status)

}
