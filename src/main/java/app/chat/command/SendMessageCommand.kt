/*
 * Sends a consumer's chat message as a task: execute picks one path from the offline-queueing
 * flag, the stored conversation and the active dialog. The message is either handed to an offline
 * DB task, saved as OFFLINE under a fixed offline dialog id, saved and sent on the active dialog,
 * or saved under a temporary dialog while a temporary conversation is created and requested. Each
 * save path gives the message a fresh eventId and attaches any JSON metadata, including stored
 * welcome metadata on new conversations. Masked messages also get a companion system message. The
 * fields eventId, senderId and metadata are set as execute runs and are read later by
 * createMessage and createRequest.
 */
package app.chat.command

import app.broadcast2.Task2
import app.audio.ChatExtra
import app.audio.IdGenerator
import app.audio.MaskedMessage
import app.broadcast2.Callback2
import app.chat.request.ConversationStateRequest
import app.chat.request.SendRequest
import app.common.Log2
import app.conversation2.ChatMessage2
import app.conversation2.ChatMessage2.MessageStatus
import app.conversation2.ChatMessage2.MessageType2
import app.messaging.callbacks.Account2
import app.message.TextMessage
import app.offline.OfflineConversationDialogTask
import app.preview.findFirstUrl
import app.socket.SocketManager
import app.validation.DbEncryptionHelper
import com.orange.mysosh.R
import config.FeatureFlags
import app.errors.ErrorCode
import app.messaging.callbacks.MessageCallback
import org.json.JSONArray
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject
import model.ConversationStatus
import model.DialogState
import storage.PreferenceStore
import async.AsyncRequest

/**
 * conversationId and brandId select the stored conversation and the per-brand offline data, and
 * message carries both the text stored in the DB and the text sent to the server.
 */
open class SendMessageCommand(
    @JvmField val manager: Account2,
    @JvmField var conversationId: String,
    @JvmField var brandId: String,
    @JvmField var message: MaskedMessage
) : Task2 {

    /**
     * Null until addMessageToDb or addMessageToDbAndSend generates it, so createRequest called
     * before a save passes a null event id.
     */
    @JvmField var eventId: String? = null
    /**
     * Filled at the start of execute from the consumer id of conversationId and used as the
     * originator of every message createMessage builds.
     */
    @JvmField var senderId: String? = null
    /**
     * Optional metadata: its JSON array is serialized into each stored message and passed to the
     * send request, and formWelcomeMetadata creates it or appends to it.
     */
    @JvmField var metadata: MessageCallback? = null

    /**
     * False only for QueuedMessageCommand instances, so those skip the queueing branch in execute
     * and go on to the conversation checks.
     */
    open val isQueueable: Boolean
        get() = this !is QueuedMessageCommand

    /**
     * The order of checks matters: queueing comes before everything else, then a missing, closed
     * or locked conversation, then a missing active dialog, and only then the dialog state.
     */
    override fun execute() {
        Log2.debug(TAG, "execute")

        val dialogService = manager.conversationService
        val activeDialog = dialogService.getActiveDialog()
        val conversation = manager.conversationRepository.getConversation(this.conversationId)
        this.senderId = manager.consumerInfo.getConsumerId(this.conversationId)

        val offlineManager = manager.offlineManager
        val offlineMessageManager = manager.offlineManager.messagesRepository
        val offlineController = offlineManager.controller

        // Check if to queue this message. Messages are added to queue if queueing is enabled,
        // if this command allows adding to queue, and if the offline process is not in progress
        val shouldQueue = FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled) &&
                isQueueable && !offlineController.isSyncing

        // Add message to queue and return if message should be queued
        if (shouldQueue) {
            // Nothing is stored here; the rest of the work is left to SendMessageResultCallback,
            // which receives this command.
            val dbTask = OfflineConversationDialogTask(offlineManager)
            val saveMessagesRequest = AsyncRequest(dbTask)
            saveMessagesRequest.callback = SendMessageResultCallback(this)
            saveMessagesRequest.execute()
            return
        }
        
        // A null conversation is treated like a closed or locked one: the message either joins the
        // offline dialog or starts a new conversation.
        if (conversation == null || conversation.state == ConversationStatus.CLOSE
            || conversation.state == ConversationStatus.LOCKED
        ) {
            // If there are offline messages saved in the database send this message to offline "dialog" in the database
            if (FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled) &&
                offlineMessageManager.areOfflineMessagesExists(this.brandId)
            ) {
                // While this brand has offline messages, the new message is stored after them as
                // OFFLINE instead of being sent.
                addMessageToDb(OFFLINE_DIALOG_ID, message)
            } else {
                // Welcome metadata must be merged first, because addMessageToDbAndSend copies the
                // metadata field into the stored message at save time.
                formWelcomeMetadata(this.brandId)
                sendOnNewConversation()
            }
            return
        }

        // An open conversation with no active dialog is resolved first, and ResolveCallback then
        // starts a new conversation whether resolving succeeds or fails.
        if (activeDialog == null) {
            Log2.warning(
                TAG,
                "'Zombie Conversation' state occurred (One conversation is open without open dialogs) while the consumer is trying to send a message! Closing this conversation and open a new one...."
            )
            val resolveConversationCommand =
                ResolveConversationCommand(
                    manager.conversationRepository,
                    conversationId,
                    manager.accountsController.getConnectionUrl(brandId)
                )
            resolveConversationCommand.listener = ResolveCallback(this)
            resolveConversationCommand.execute()
            return
        }

        Log2.debug(TAG, "Send message - activeDialog = " + activeDialog.dialogId + ", " + activeDialog.state)
        // Dispatch on the position of the dialog state within DialogState
        when (activeDialog.state.ordinal) {
            // Ordinal 0 sends on a new conversation. Ordinals 2 to 4 save to the offline dialog or
            // save and send on the active dialog. Any other ordinal, such as 1, does nothing, so
            // the message is neither stored nor sent.
            0 -> sendOnNewConversation()

            2, 3, 4 -> {
                if (FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled) && offlineMessageManager.areOfflineMessagesExists(this.brandId)) {
                    addMessageToDb(OFFLINE_DIALOG_ID, message)
                } else {
                    // Saved as PENDING with no outer callback, so SendMessageCallback receives
                    // null for it.
                    addMessageToDbAndSend(
                        activeDialog.dialogId,
                        message,
                        MessageStatus.PENDING,
                        null
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Adds the stored welcome message metadata to the metadata sent with the first message
     * of a new conversation.
     *
     * @param brandId The brand whose stored welcome metadata is used
     */
    fun formWelcomeMetadata(brandId: String) {
        // Only JSONException is caught. A stored value that is not a JSON object lands here,
        // before the remove, so both the metadata field and the stored value stay unchanged.
        try {
            val metadataString = PreferenceStore.getInstance().getString(KEY_WELCOME_MESSAGE_METADATA, brandId, null)
            // The stored value is decrypted with VERSION_1, and a missing or empty result ends the
            // method without changes.
            val metadata = if (metadataString != null) DbEncryptionHelper.decrypt(ChatExtra.VERSION_1, metadataString) else null
            if (metadata.isNullOrEmpty()) {
                return
            }

            Log2.debug(TAG, "formMetadataOnNewConversation")
            val parsedIncomingMetadata = JSONObject(metadata)
            // Appending keeps any metadata set before this call; for example, an array with one
            // entry gets a second entry, with the welcome object last.
            val currentJsonArray = this.metadata?.jsonArray
            if (this.metadata != null && currentJsonArray != null) {
                currentJsonArray.put(parsedIncomingMetadata)
            } else {
                this.metadata = MessageCallback(JSONArray().put(parsedIncomingMetadata))
            }

            // Used by this conversation's first message, the stored welcome metadata is dropped.
            PreferenceStore.getInstance().remove(KEY_WELCOME_MESSAGE_METADATA, brandId)

        } catch (e: JSONException) {
            Log2.error(TAG, ErrorCode.ERR_0000016B, "Failed to form metadata of welcome message", e)
        }
    }

    /**
     * Picks the type from two checks, masked and whether dbMessage contains a URL: masked with a
     * URL gives CONSUMER_URL_MASKED, masked without a URL gives CONSUMER_MASKED, unmasked with a
     * URL gives CONSUMER_URL, and otherwise CONSUMER. It reads the eventId and senderId fields, so
     * callers set eventId first.
     */
    open fun createMessage(
        dialogId: String,
        maskedMessage: MaskedMessage,
        status: MessageStatus
    ): ChatMessage2 {
        val messageType = if (maskedMessage.masked)
            if (findFirstUrl(maskedMessage.dbMessage) != null)
                MessageType2.CONSUMER_URL_MASKED
            else
                MessageType2.CONSUMER_MASKED
        else if (findFirstUrl(maskedMessage.dbMessage) != null)
            MessageType2.CONSUMER_URL
        else
            MessageType2.CONSUMER

        return ChatMessage2(
            senderId,
            maskedMessage.dbMessage,
            System.currentTimeMillis(),
            dialogId,
            eventId,
            messageType,
            status,
            ChatExtra.NONE
        )
    }

    /*
       Adds the message to the database with OFFLINE status without sending it
     */
    fun addMessageToDb(dialogId: String, maskedMessage: MaskedMessage) {
        // Each save draws a new id, so saving through the same command twice stores two messages
        // with different event ids.
        eventId = IdGenerator.newId()
        Log2.info(TAG, "addMessageToDB without sending: mEventId = $eventId dialog ID = $dialogId")

        val message = createMessage(dialogId, maskedMessage, MessageStatus.OFFLINE)

        // The array is stored as its JSON text; with no metadata or a null array, message.metadata
        // is not assigned.
        metadata?.jsonArray?.let { jsonArray ->
            message.metadata = jsonArray.toString()
        }

        // Unlike addMessageToDbAndSend, no background task is attached, so this OFFLINE message's
        // event id is not added to the brand's offline id set.
        manager.messageStore
            .addMessage(message, true)
            .apply { callback = SendMessageNoopCallback(this@SendMessageCommand) }
            .execute()

        // For masked messages a second, system message is stored. It carries maskSource, is
        // timestamped one millisecond after the consumer message, and uses eventId plus
        // PHONE_MASK_SUFFIX; for example, event id abc gives abc-mm.
        if (this.message.masked) {
            message.let {
                ChatMessage2(
                    it.originatorId,
                    maskedMessage.maskSource,
                    it.timeStamp + 1,
                    it.dialogId,
                    eventId + PHONE_MASK_SUFFIX,
                    MessageType2.SYSTEM_MASKED,
                    MessageStatus.RECEIVED,
                    -3,
                    "text/plain",
                    ChatExtra.NONE
                )
            }.let {
                manager.messageStore
                    .addMessage(it, true)
                    .execute()
            }
        }
    }

    /**
     * The optional callback is handed to SendMessageCallback together with the stored message;
     * sendOnNewConversation uses it to create the temporary conversation.
     */
    open fun addMessageToDbAndSend(
        dialogId: String, maskedMessage: MaskedMessage, status: MessageStatus,
        callback: AsyncRequest.ResultCallback<Long>?
    ) {
        eventId = IdGenerator.newId()

        Log2.info(TAG, "addMessageToDBAndSend: mEventId = $eventId dialog ID = $dialogId")

        // The consumer message is added to the DB with the given state
        val message = createMessage(dialogId, maskedMessage, status)

        metadata?.jsonArray?.let { jsonArray ->
            message.metadata = jsonArray.toString()
        }

        manager.messageStore
            .addMessage(message, true)
            .apply {
                // Runs as the store request's background task and records the event id in the
                // brand's offline id set for PENDING or QUEUED messages.
                backgroundTask = Runnable { addToOfflineQueue(message) }
                this.callback = SendMessageCallback(this@SendMessageCommand, message, callback)
            }
            .execute()

        // The same companion system message as in addMessageToDb; it is stored with no callback,
        // so its insert plays no part in sending.
        if (this.message.masked) {
            message.let {
                ChatMessage2(
                    it.originatorId,
                    maskedMessage.maskSource,
                    it.timeStamp + 1,
                    it.dialogId,
                    eventId + PHONE_MASK_SUFFIX,
                    MessageType2.SYSTEM_MASKED,
                    MessageStatus.RECEIVED,
                    -3,
                    "text/plain",
                    ChatExtra.NONE
                )
            }.let {
                manager.messageStore
                    .addMessage(it, true)
                    .execute()
            }
        }
    }

    /**
     * Read-modify-write of the brand's offline event id set: the id is added to a copy and the
     * whole set is saved back, and a duplicate id leaves the set unchanged. Any other status, a
     * null offline manager or the flag being off skips this.
     */
    fun addToOfflineQueue(message: ChatMessage2) {
        val status = message.status
        val offlineManager = manager.offlineManager
        if (offlineManager != null && FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled) &&
            (status === MessageStatus.PENDING || status === MessageStatus.QUEUED)
        ) {
            val offlineMessageManager = manager.offlineManager.messagesRepository
            val offlineIds = offlineMessageManager.getOfflineEventIds(brandId).toMutableSet()
            offlineIds.add(message.eventId)
            offlineMessageManager.saveOfflineEventIds(brandId, offlineIds)
        }
    }

    /**
     * The payload uses serverMessage rather than dbMessage, and the metadata is the field's
     * current value, which may be null.
     */
    open fun createRequest(
        manager: Account2,
        eventId: String?,
        conversationId: String,
        brandId: String,
        dialogId: String,
        socketDialogId: String?
    ): SendRequest {
        val request = SendRequest(
            manager,
            eventId,
            conversationId,
            brandId,
            dialogId,
            socketDialogId
        )
        request.payload = TextMessage(message.serverMessage)
        request.setMetadata(metadata)

        return request
    }

    /**
     * The request keeps its own requestId unless one is given. That id is appended to the
     * repository's requestIds list, and createTempConversation uses the same id for the temporary
     * conversation and dialog.
     */
    fun createTempConversationRecord(
        tempConversationId: String,
        tempDialogId: String,
        requestId: Long?
    ): ConversationStateRequest {
        val request = ConversationStateRequest(
            manager,
            conversationId,
            brandId,
            tempConversationId,
            tempDialogId
        )
        if (requestId != null) {
            request.requestId = requestId
        }
        val repository = manager.conversationRepository
        (repository.requestIds.value as LinkedList<Long>).add(request.requestId)
        return request
    }

    /**
     * Called from the callback built in sendOnNewConversation. It writes a PENDING conversation
     * and a PENDING dialog keyed by the request's id and returns the request for sending.
     */
    fun createTempConversation(): ConversationStateRequest {
        val request =
            createTempConversationRecord(TEMP_CONVERSATION, TEMP_DIALOG, null)

        // create temp conversation record
        val conversationRepository = manager.conversationRepository
        conversationRepository.addTempConversation(
            conversationId,
            brandId,
            ConversationStatus.PENDING,
            request.requestId
        )

        // create temp dialog
        val dialogService = manager.conversationService
        dialogService.updateState(
            conversationId,
            brandId,
            DialogState.PENDING,
            request.requestId
        )

        return request
    }

    /**
     * An OPEN dialog sends at once, and a PENDING or QUEUED dialog gets the request appended to
     * its messageBuffer. Any other state, or no active dialog at all, only logs an error.
     */
    open fun sendMessageIfDialogIsOpen() {
        val dialogService = manager.conversationService
        val dialog = dialogService.getActiveDialog()
        if (dialog != null) {

            Log2.debug(TAG, "sendMessageIfDialogIsOpen: " + dialog.state)

            if (dialog.state == DialogState.OPEN) {
                // send message
                val request = createRequest(
                    manager,
                    eventId,
                    conversationId,
                    brandId,
                    dialog.dialogId,
                    dialog.conversationId
                )
                sendRequest(dialog.dialogId, request)

            } else if (dialog.state == DialogState.PENDING || dialog.state == DialogState.QUEUED) {
                // queue message
                val request = createRequest(
                    manager,
                    eventId,
                    conversationId,
                    brandId,
                    dialog.dialogId,
                    dialog.conversationId
                )
                (dialog.messageBuffer.value as ArrayList<Any?>).add(request)

            } else Log2.error(
                TAG,
                ErrorCode.ERR_000000A8,
                "sendMessageIfDialogIsOpen: unhandled dialog state:" + dialog.state
            )
        } else {
            Log2.error(
                TAG,
                ErrorCode.ERR_000000A9,
                "sendMessageIfDialogIsOpen: Failed to find an active dialog!"
            )
        }
    }

    open fun sendRequest(dialogId: String, request: SendRequest) {
        // request.requestId is a Long cut to Int here, so values above Int.MAX_VALUE wrap; for
        // example, 4294967297 becomes 1. The publish timeout is queued before the request goes
        // out, so an answer that comes at once removes it.
        manager.messageStore
            .updateStatus(request.requestId.toInt(), brandId, dialogId, eventId)
        SocketManager.getInstance().sendRequest(request)
    }

    fun sendOnNewConversation() {
        // The Long result is ignored. The callback creates the temporary conversation and dialog
        // and asks the server for the new conversation.
        val messageCallback = AsyncRequest.ResultCallback<Long> { SocketManager.getInstance().sendRequest(createTempConversation()) }
        Log2.debug(TAG, "sendOnNewConversation: " + Log2.describe(message))
        addMessageToDbAndSend(TEMP_DIALOG, message, MessageStatus.PENDING, messageCallback)
    }

    /**
     * Both outcomes lead to sendOnNewConversation, so a failed resolve still creates a new
     * conversation.
     */
    class ResolveCallback(private val outer: SendMessageCommand) : Callback2<String, Throwable> {
        override fun onSuccess(result: String?) {
            // Conversation resolved, send the message on a new conversation
            outer.sendOnNewConversation()
        }

        override fun onError(throwable: Throwable?) {
            Log2.error(
                TAG,
                ErrorCode.ERR_000000A7,
                "Failed to resolve conversation before creating a new one, continuing with creating anyway",
                throwable
            )
            outer.sendOnNewConversation()
        }
    }

    /**
     * TEMP_DIALOG and OFFLINE_DIALOG_ID serve as dialog ids for stored messages before a real
     * dialog exists, and PHONE_MASK_SUFFIX marks the companion system message's event id.
     */
    companion object {
        private const val TAG = "SendMessageCommand"
        private const val TEMP_CONVERSATION = "TEMP_CONVERSATION"
        private const val TEMP_DIALOG = "TEMP_DIALOG"
        private const val OFFLINE_DIALOG_ID = "OFFLINE_DIALOG"
        private const val KEY_WELCOME_MESSAGE_METADATA = "KEY_WELCOME_MESSAGE_METADATA"
        const val PHONE_MASK_SUFFIX = "-mm"
    }
}
