/*
 * Starts sending stored offline messages. It stops early when the offline-messaging flag is off,
 * the active brand id is empty, or no offline messages are stored for that brand. Otherwise it
 * looks for a usable dialog and hands it to ActiveDialogRunnable on the same thread. When no
 * dialog is found, it sends a conversation state request for the temporary conversation and
 * dialog.
 */
package app.offline

import android.os.Handler
import android.os.Looper
import com.orange.mysosh.R
import config.FeatureFlags
import model.DialogState
import app.common.Log2
import app.chat.request.ConversationStateRequest
import app.socket.SocketManager
import java.util.LinkedList

class OfflineSendRunnable(private val manager: OfflineMessagesManager) : Runnable {
    override fun run() {
        val activeBrandHolder = manager.controller
        val dialogRepository = manager.dialogRepository as DialogsCacheTable
        if (!FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled)) {
            Log2.info(OfflineMessagesManager.TAG, "Offline mode is disabled. Skipping sending offline messages.")
            return
        }

        val activeBrandId = activeBrandHolder.getActiveBrandId()

        if (activeBrandId.isEmpty()) {
            Log2.info(OfflineMessagesManager.TAG, "Brand id is empty. Skipping sending offline messages.")
            return
        }

        val offlineMessagesExists = (manager.messagesRepository as OfflineMessagesRepository).areOfflineMessagesExists(activeBrandId)
        if (!offlineMessagesExists) {
            Log2.info(OfflineMessagesManager.TAG, "No offline messages found. Skipping creation of new conversation.")
            return
        }

        // The cached active dialog is used unless it is the offline or temporary placeholder or is
        // closed. For example, an active OFFLINE_DIALOG or a closed dialog falls back to the first
        // stored dialog for the brand.
        val activeDialog = dialogRepository.dialogsCacheProvider.getActiveDialog()?.takeIf { it.dialogId != "OFFLINE_DIALOG" }
        val currentDialog = activeDialog?.takeIf { it.dialogId != "TEMP_DIALOG" }
            ?.takeIf { it.state != DialogState.CLOSE }
            ?: dialogRepository.findFirstDialog(activeBrandId)

        // A conversation request is sent only when no dialog is found at all. Otherwise the stored
        // messages go to the dialog found (ActiveDialogRunnable).
        if (currentDialog != null) {
            ActiveDialogRunnable(manager, currentDialog).run()
        } else {
            val dialogQuery = OfflineConversationDialogTask(manager)
            Handler(Looper.getMainLooper())
            val dialog = dialogQuery.load()
            Log2.info(OfflineMessagesManager.TAG, "Sending new conversation request for offline dialog: $dialog")
            val brandId = activeBrandHolder.getActiveBrandId()
            // Both brand arguments use the active brand id, with the fixed temporary ids. The
            // request's unique id is added to the conversation repository's request id list before
            // the socket send.
            val request = ConversationStateRequest(activeBrandHolder.mMessaging, brandId, brandId, "TEMP_CONVERSATION", "TEMP_DIALOG")
            (activeBrandHolder.mMessaging.conversationRepository.requestIds.value as LinkedList<Long>).add(request.uniqueId)
            SocketManager.getInstance().sendRequest(request)
        }
    }

}
