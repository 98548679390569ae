package conversations

import app.common.Log2
import async.AsyncRequest

/** Last step of closing a dialog: logs when the stored dialog was closed already (no result). */
class DialogCloseErrorCallback(val handler: ConversationChangeHandler) : AsyncRequest.ResultCallback<Any?> {

    override fun onResult(result: Any?) {
        if (result == null) {
            Log2.debug("ExConversationChangeNotificationResponseHandler", "Dialog already closed for brand " + handler.brandId)
        }
    }
}
