/*
 * Opens the rating screen. Every matching link yields an explicit Intent for RatingActivity, and
 * no part of the link is read.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.core.ui.rating.RatingActivity

object RatingIntentFactory: (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        return Intent(context, RatingActivity::class.java)
    }
}
