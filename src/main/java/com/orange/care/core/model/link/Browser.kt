/*
 * Serializable holder for a web url that builds a view intent to open it.
 */
package com.orange.care.core.model.link

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import java.io.Serializable

@kotlinx.serialization.Serializable
data class Browser(var url: String? = null) : Serializable {

    companion object {

        private const val TAG = "Browser"
    }

    val intent: Intent?
        get() {
            // A null or empty url gives no intent; a whitespace-only url passes and trims to an
            // empty Uri.
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // Needed to start the intent from a context that is not an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = Uri.parse(url!!.trim())
                }
                return intent
            }
            return null
        }
}
