package app.deeplink3

import android.content.Context
import com.orange.care.messaging.ui.MessagingActivity

object MessagingLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        // Requires a "cid" path parameter, or getValue throws NoSuchElementException. Query,
        // fragment and raw URL are ignored, and the screen opens in history mode.
        return MessagingActivity
                .buildIntent(
                        context,
                        param.getValue("cid"),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        isHistory = true)
    }
}
