/*
 * Runs a file action for a message row once a dialog lookup finishes. Success and failure take the
 * same path and differ only in which dialog id is passed as the extra value.
 */
package app.conversation3

import app.broadcast2.Callback2
import app.chat.ui.ConversationViewCallback
import app.common.Log2
import app.conversation2.DialogModel
import app.conversation2.FullMessageRow
import app.errors.ErrorCode
import app.upload.FileType
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment

class FileActionCallback(private val conversationViewCallback: ConversationViewCallback,
                         private val fullMessageRow: FullMessageRow) : Callback2<DialogModel, Exception> {

    private fun performFileAction(extra: String?) {
        val mostUpdatedFileMessage = fullMessageRow.fileMessage
        // An unrecognised file type string is logged and falls back to UNKNOWN, so the action
        // still runs.
        val fileType: FileType = try {
            FileType.valueOf(mostUpdatedFileMessage.fileType)
        } catch (e: IllegalArgumentException) {
            Log2.e("QueryDialogCallbackImpl", ErrorCode.ERR_000000F3,
                "Unknown file sharing type: ${mostUpdatedFileMessage.fileType}", e)
            FileType.UNKNOWN
        }

        // The cast throws for any callback that is not the fragment. That error, and any failure
        // inside the call, is only logged.
        try {
            (conversationViewCallback as ConversationFragment).S(
                fileType,
                mostUpdatedFileMessage.localUrl,
                mostUpdatedFileMessage.swiftPath,
                fullMessageRow.message.timeStamp,
                mostUpdatedFileMessage.rowId,
                extra
            )
        } catch (e: Exception) {
            Log2.e("QueryDialogCallbackImpl", ErrorCode.ERR_000000F4, "Failed to perform file action.", e)
        }
    }

    /**
     * On error the row's own dialog id is used in place of one from the lookup.
     */
    override fun onError(e: Exception?) {
        performFileAction(fullMessageRow.message.dialogId)
    }

    override fun onSuccess(obj: DialogModel?) {
        performFileAction(obj?.dialogId)
    }
}
