/*
 * A pass-through activity opened from a push notification. It logs an analytics event from the
 * intent's extras, marks the session as coming from a notification, starts the wrapped final
 * intent if any, and then finishes. IntentFactory writes the extra keys that onCreate reads.
 */
package com.orange.care.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import analytics4.AnalyticsTracker
import session.AppSession

class NotificationTrackingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras the factory did not set come back null and are passed on as null.
        AnalyticsTracker.trackEvent(432,
            intent.getStringExtra("content_type"),
            intent.getStringExtra("item_id"),
            intent.getStringExtra("item_name"),
            intent.getStringExtra("item_category"),
            intent.getStringExtra("cid"),
            null,
            null)

        AppSession.isFromNotification = true

        (intent.getParcelableExtra<Parcelable>("FINAL_INTENT") as? Intent)?.also {
            val target = it.resolveActivity(packageManager)
            // The final intent is only started when it resolves to an activity in this app's own
            // package.
            if (target != null && target.packageName == packageName) {
                // URI grant flags are cleared so the forwarded intent passes on no read, write,
                // persistable or prefix URI permission.
                it.removeFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )
                startActivity(it)
            }
        }
        // Runs whether or not an intent was started, so this activity never stays open.
        finish()
    }

    object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context?, finalActivityIntent: Intent?, id: String?, category: String?, cid: String?): Intent {
            val intent = Intent(context, NotificationTrackingActivity::class.java)
            finalActivityIntent?.also { intent.putExtra("FINAL_INTENT", it) }
            intent.putExtra("item_id", id)
            // item_name and content_type are fixed values, while cid is only added when non-null.
            intent.putExtra("item_name", "push_notification")
            intent.putExtra("item_category", category)
            intent.putExtra("content_type", "push_notification")
            cid?.also { intent.putExtra("cid", it) }
            return intent
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
