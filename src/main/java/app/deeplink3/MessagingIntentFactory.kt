package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.messaging.ui.MessagingActivity

class MessagingIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        // No route or query parameter reaches the messaging screen. It opens the conversation
        // history.
        return MessagingActivity.buildIntent(context, null, isHistory = true)
    }
}
