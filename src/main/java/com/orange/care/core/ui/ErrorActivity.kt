/*
 * Shows a GenericErrorFragment with the message from the launching intent, under the intent's
 * title or else the generic error title.
 */
package com.orange.care.core.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

class ErrorActivity : SinglePaneActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var message: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // extras!! throws if the activity is started with no extras at all.
        val title = intent.extras!!.getString("extra_title")
                ?: getString(com.orange.mysosh.R.string.generic_error_title)
        this.title = title
        message = intent.extras!!.getString("extra_message")
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePane(): Fragment = GenericErrorFragment.newInstance(null, message, null)
}
