package app.deeplink3

import android.content.Context
import android.content.Intent
import session.AppSession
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

        AppSession.currentSession()
        // No route or query parameter reaches the messaging screen. Only the deeplink flag
        // distinguishes this entry.
        return MessagingActivity.newIntent(context, null, fromDeeplink = true)
    }
}
