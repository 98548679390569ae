package app.chat.listeners

import android.view.View
import actions.ActionResolver
import app.chat.holder.ActionHandler
import app.chat.ui.ConversationViewCallback
import app.common.Log2
import app.conversation2.DialogModel
import app.conversation2.DialogResultListener
import app.conversation2.FullMessageRow
import app.conversation3.FileActionCallback
import app.messaging.callbacks.SdkInstanceHolder

/**
 * Click listener that opens or downloads the file of a file message row.
 */
class FileClickListener(
    private val host: ActionHandler,
    private val brandId: String,
    private val row: FullMessageRow,
    private val behavior: ActionResolver,
    private val actions: ConversationViewCallback
) : View.OnClickListener {

    companion object {
        private const val TAG = "ParticipantFileViewHolderUtils"
    }

    /**
     * Rows without a message do nothing, and a missing file is only logged, so neither path opens
     * or downloads anything.
     */
    override fun onClick(v: View) {
        val event = row.message ?: return
        val file = row.fileMessage
        if (file == null) {
            Log2.log(TAG, "file message is null, cannot download or open file")
            return
        }

        // The behavior supplies its own click action
        if (behavior.hasClickAction()) {
            // This runs before the brand check, so a behavior that overrides the click handles it
            // even when the brand is inactive.
            host.performClickAction(
                behavior.resolveClick(
                    event.timeStamp.toInt(),
                    host,
                    file
                )
            )
            return
        }

        // Brand not active and file not stored locally: let the controller handle it
        val service = SdkInstanceHolder.getInstance().state.connections
        // A file with a local URL can still be opened for an inactive brand. Only files not stored
        // locally need the brand to be active.
        if (!service.isConnected(brandId) && file.localUrl.isNullOrEmpty()) {
            // The host must also implement DialogEventListener, or this cast throws
            // ClassCastException.
            val controller = (host as DialogEventListener).getController()
            controller.onUnavailable()
            return
        }

        // Resolve the dialog (cached or requested) and pass it to the file action callback
        val fileActionCallback = FileActionCallback(actions, row)
        val conversationService = SdkInstanceHolder.getInstance().state.conversationService
        // A cached dialog is used at once. Otherwise the dialog is requested, and the same
        // callback receives the result.
        val localDialog = conversationService.dialogsById[event.dialogId] as DialogModel?
        if (localDialog != null) {
            fileActionCallback.onSuccess(localDialog)
        } else {
            val getRequest = conversationService.lookup(event.dialogId)
            getRequest.callback = DialogResultListener(fileActionCallback)
            getRequest.execute()
        }
    }
}
