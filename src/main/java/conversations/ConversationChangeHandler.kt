/*
 * Turns a conversation-change notification into stored conversations, dialogs, participants and
 * co-browse (QuaraRa) events for one brand. parse reads the JSON, sets the brand, subscription and
 * sync flags on the handler, announces QuaraRa dialogs and returns a sorted list of
 * ConversationData. isResponseFor takes that list and either saves it at once through
 * fetchConversations or first runs QueryConversationsRequest. fetchConversations either loads
 * history through ConversationOrigin when a refresh is needed, or applies each change through
 * updateConversation, which closes, opens or updates conversations and dialogs and queries their
 * messages. Two atomic counters, numUpdatedConversations and queryMessageRequestCounter, track
 * outstanding work, and onConversationCompleted marks the brand updated once both are exhausted.
 * Per-notification state lives in mutable fields that are only assigned in parse, so parse must
 * run before the other steps for the same notification.
 */
package conversations

import android.content.ContentValues
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.evdedex.api.sdk.LPConversationData
import com.orange.mysosh.R

import app.messaging.tasks.QuaraRaManager
import app.messaging.tasks.SystemMessageCallback
import app.messaging.tasks.QuaraRaInvitationCallback
import app.messaging.callbacks.SdkInstanceHolder
import app.chat.command.BaseCommand
import app.chat.command.QueryMessagesUMSCommand
import config.FeatureFlags
import async.AsyncRequest
import async.TaskExecutor
import app.subscription.ConversationChangeNotification
import app.errors.ErrorCode
import app.agent.QuaraRaSaveTask
import app.agent.ConversationOrigin
import history.FetchConversationsTask
import history.OriginUpdateCallback
import app.agent.TaskListener
import app.common.FlowType
import app.common.Log2
import app.chat.ui.StringLogHelper
import app.messaging.callbacks.Account2
import app.messaging.callbacks.ConversationFieldType
import model.Channel
import model.ConversationPayload
import dialog.DialogData
import app.conversation2.UserProfile
import app.profile.ConversationInfo
import storage.PreferenceStore
import queries.QueryConversationsRequest
import queries.QueryMessagesINCARequest
import app.chat.request.CloseDialogRequest
import app.chat.request.SendRequest
import app.broadcast2.ConversationEndState
import app.broadcast2.InternetConnectionMonitor
import app.socket.ResponseHandler
import app.conversation.SocketRequest
import app.socket.SocketManager
import model.ChatStateEvent
import model.ConversationStatus
import model.DialogState
import model.ConversationPhase
import model.TtrType
import app.conversation2.ActiveDialogQuery
import storage.AmsConversations
import app.conversation2.ChatMessage2
import app.conversation2.ConnectionToggleTask
import app.conversation2.Conversation
import app.conversation2.ConversationCreatedTask
import app.conversation2.ConversationData
import app.conversation2.ConversationServerIdUpdater
import app.conversation2.ConversationService
import storage.ConversationUpdateTask
import app.conversation2.ConversationUtils
import app.conversation2.DispatchTask
import app.conversation2.DialogController
import app.conversation2.DialogMessageHelper
import app.conversation2.DialogModel
import app.conversation2.DialogUpdateTask
import app.conversation2.FullMessageRow
import app.conversation2.OpenConversationTask
import app.conversation2.NewDialogBroadcastTask
import app.conversation2.UpdateDialogIdQuery
import util.StringUtils
import app.tracing.RequestType
import app.tracing.TraceRegistry
import app.tracing.TraceSpan
import app.audio.BroadcastSender
import app.audio.ChatExtra
import app.audio.PendingOffset

import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicInteger


/**
 * Key string that getKey returns for this handler.
 */
const val GET_EXCONVERSATIONS_RESPONSE_KEY = "cqm.ExConversationChangeNotification"

/**
 * Log tag for every log call in this class that does not pass a tag of its own.
 */
private const val TAG = "ExConversationChangeNotificationResponseHandler"

/**
 * Carries the state of one conversation-change notification from parse through isResponseFor,
 * fetchConversations and the completion callbacks. connection supplies the brand connections,
 * repositories, message store and services that every step uses.
 */
class ConversationChangeHandler(val connection: Account2) : ResponseHandler<Any, SocketRequest<*, *>>() {

    /**
     * True when no last update time was stored for the brand, or when its repository was still
     * updating at the time parse ran. fetchConversations then loads history through
     * ConversationOrigin instead of applying the changes one by one.
     */
    var needsRefresh = false
    /**
     * Copied in parse from the brand connection's isUpdated flag just before that flag is cleared,
     * so it reflects what was left behind before this notification. isResponseFor reads it to
     * choose between saving the list directly and running a fresh query.
     */
    var hasPendingUpdate = false
    /**
     * Brand that parse resolves from subscriptionId through brandsById. When no brand connection
     * exists for it, isResponseFor and fetchConversations only log a warning.
     */
    var brandId: String? = null
    /**
     * Subscription id of the latest notification. synchronizeLastUpdate resolves the brand from it
     * again when it writes the update time.
     */
    var subscriptionId: String? = null
    /**
     * numOpenConversations and numCloseConversations count the changes that parse classified as
     * open or closed. updateConversation only logs them, and nothing in this class resets them.
     */
    val numOpenConversations = AtomicInteger()
    val numCloseConversations = AtomicInteger()
    /**
     * Outstanding conversation count. isResponseFor sets it to the list size, and each
     * onConversationCompleted call decrements it. Reaching zero or below triggers the final
     * bookkeeping in that method.
     */
    val numUpdatedConversations = AtomicInteger()
    /**
     * Number of message queries started by queryMessages that have not finished yet.
     * onConversationCompleted only marks the brand updated while this is zero.
     */
    val queryMessageRequestCounter = AtomicInteger()
    /**
     * Starts true, so only the first closed conversation handled by this instance passes the
     * delete-conversation broadcast flag. updateConversation also reads it to decide whether
     * closing a dialog updates the UI.
     */
    var firstClosedConversation: Boolean = true
    /**
     * Last update time stored for the brand, read before parse overwrites it with the current
     * time, and 0 when none was stored. isResponseFor uses it as the fallback when the database
     * holds no matching closed conversation.
     */
    var lastUpdateTime: Long = 0
    /**
     * Computes and applies the effective TTR, and updates participants keyed by conversation id.
     */
    val messageManager = ConversationUtils(connection)
    /**
     * Fetches participant details keyed by dialog id.
     */
    val notifier = DialogMessageHelper(connection)

    override fun getKey(): String {
        return GET_EXCONVERSATIONS_RESPONSE_KEY
    }

    /**
     * Does the actual handling. It takes the list of ConversationData, the type parse returns, and
     * returns true on every path, even when the brand has no connection. It looks up the brand's
     * latest closed conversation to decide whether the list can be saved directly or must first be
     * checked against a fresh conversation query.
     */
    override fun isResponseFor(data: Any): Boolean {
        val umsConversations = data as List<ConversationData>
        val brandId = this.brandId
        if (brandId != null && connection.connections.getBrand(brandId) != null) {
            // Every conversation in this list must report through onConversationCompleted before
            // the brand counts as updated.
            numUpdatedConversations.set(umsConversations.size)
            Log2.debug(TAG, "umsConversations: " + umsConversations.toString())

            // Fetches at most one row: the conversation for this brand stored with state 0 that
            // has the highest end_timestamp.
            val cursor: Cursor? = connection.conversationRepository.database.rawQuery(
                "select * from conversations where target_id = ? and state = ? order by end_timestamp DESC limit 1",
                arrayOf<Any?>(brandId, 0)
            )
            var lastClosedConversation: Conversation? = null
            if (cursor != null) {
                try {
                    // The count == 1 check guards against an empty result. The cursor is closed in
                    // finally even if building the Conversation throws.
                    if (cursor.moveToFirst() && cursor.count == 1) {
                        lastClosedConversation = Conversation(cursor)
                    }
                } finally {
                    cursor.close()
                }
            }

            val isUpdating = connection.conversationRepository.isUpdating(brandId)

            // Example: a stored conversation ending at time T gives lcTimeStamp = T. With no such
            // row it falls back to lastUpdateTime, which is 0 on a first sync, so the one-day
            // comparison below is then false.
            val lcTimeStamp = lastClosedConversation?.endTimestamp ?: lastUpdateTime
            // Lower bound passed to QueryConversationsRequest. It is the last closed
            // conversation's start time, or 0 when there is none or the brand is still updating.
            val moveHistoryOnConversationCreation =
                if (lastClosedConversation != null && !isUpdating) {
                    lastClosedConversation.startTimestamp
                } else {
                    0L
                }
            // Start time of element 0 of the sorted list, or the current time when the list is
            // empty. It is passed to QueryConversationsRequest next to the lower bound.
            val fetchConversationPageSize =
                if (umsConversations.isEmpty()) System.currentTimeMillis() else umsConversations[0].startTimestamp

            // Without a pending update older than a day, and while not updating, the list is saved directly
            if ((!hasPendingUpdate || System.currentTimeMillis() - 24 * 60 * 60 * 1000 < lcTimeStamp) && !isUpdating) {
                fetchConversations(umsConversations, null)
                return true
            }
            // Reached when a pending update exists and the last closed conversation ended over a
            // day ago, or when the brand is still updating. For example, a close 30 hours ago with
            // hasPendingUpdate true lands here. The list is only logged and then handed, with this
            // handler, to ConversationListCallback for the query result.
            for (conv in umsConversations) {
                Log2.debug("ums conversation list: ", conv.conversationId + " startTs: " + Date(conv.startTimestamp).toString() + " ,  endTs: " + Date(conv.endTimestamp))
            }
            QueryConversationsRequest(
                connection,
                brandId,
                moveHistoryOnConversationCreation,
                fetchConversationPageSize,
                ConversationListCallback(this, umsConversations)
            ).execute()
            return true
        }
        Log2.warn(TAG, "handle: Cannot get connection for brand $brandId. Exit handle")
        return true
    }

    /**
     * Builds the ConversationData list from one notification. As side effects it sets brandId,
     * subscriptionId, needsRefresh, lastUpdateTime and hasPendingUpdate, writes the new last
     * update time, updates the hide-closed-conversations preference and handles QuaraRa dialogs. A
     * JSONException from the notification constructor is logged and yields an empty list instead
     * of propagating.
     */
    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        val closeStatus = ConversationStatus.CLOSE
        val quaraRaType = Channel.ChannelType.QUARARA
        val conversationChangeNotification = try {
            ConversationChangeNotification(
                json
            )
        } catch (e: JSONException) {
            Log2.error(TAG, "Exception parsing JSON: ", e)
            null
        }
        val umsConversations = ArrayList<ConversationData>()

        if (conversationChangeNotification != null) {
            val content = conversationChangeNotification.content
            subscriptionId = content.subscriptionId
            // The subscription id maps to the brand id through brandsById, and brandId keeps
            // whatever that lookup returns, null included.
            brandId = connection.connections.brandsById.get(subscriptionId) as String?

            val connectionOfSubId = connection.connections.getBrand(connection.connections.brandsById.get(subscriptionId) as String?)
            // A non-zero stored time means an earlier notification or synchronizeLastUpdate
            // already wrote one for this brand. This read must happen before the write below
            // replaces it with the current time.
            val initialSyncDone = connectionOfSubId?.let { brandConnection ->
                PreferenceStore.instance.getLong(0L, "KEY_PREF_LAST_UPDATE_TIME", brandConnection.brandId) != 0L
            } ?: false

            // A brand that is still updating, or has never been synced, forces the history path in
            // fetchConversations.
            val wasErrorOccurred = connection.conversationRepository.isUpdating(brandId)
            Log2.debug(TAG, "is consumer updated: " + initialSyncDone + " was error occurred " + wasErrorOccurred)
            needsRefresh = initialSyncDone.not() || wasErrorOccurred

            val brandConnection = connection.connections.getBrand(brandId)
            val lastTimeStore = brandConnection?.let {
                PreferenceStore.instance.getLong(0L, "KEY_PREF_LAST_UPDATE_TIME", it.brandId)
            } ?: 0L
            // Example: a stored value of 1000 is kept in lastUpdateTime, and then the preference
            // is set to now. A brand without a connection gives 0 and writes nothing.
            lastUpdateTime = lastTimeStore

            val currentTime = System.currentTimeMillis()
            connection.connections.getBrand(connection.connections.brandsById.get(content.subscriptionId) as String?)?.let {
                PreferenceStore.instance.putLong(currentTime, "KEY_PREF_LAST_UPDATE_TIME", it.brandId)
            }

            // The flag is read and then cleared, so the pending state is consumed by this
            // notification only. A second notification sees false unless something sets isUpdated
            // again.
            hasPendingUpdate = connection.connections.getBrand(brandId)?.isUpdated ?: false
            connection.connections.getBrand(brandId)?.isUpdated = false

            // parsing conversation list
            for (change in content.changes) {
                val persistedObj = change.result
                val type = change.type

                // announce co-browse dialogs of the payload
                val dialogsPayload = persistedObj.details as ConversationPayload?
                if (dialogsPayload != null) {
                    for (dialogs in dialogsPayload.dialogs) {
                        // This runs for every change, whatever its type, before the UPSERT/DELETE
                        // filter below. Each QUARARA dialog is broadcast with its message.
                        if (quaraRaType.equals(dialogs.channelType)) {
                            val bundle = Bundle()
                            bundle.putString("message", dialogs.metadata?.toJson()?.toString())
                            BroadcastSender.sendBroadcastWithExtras(
                                bundle,
                                "LPMessagingDialog\\COBROWSE"
                            )
                        }
                    }
                }

                // Only UPSERT and DELETE changes that have a details payload and a non-empty
                // conversation id become ConversationData. Changes of other types still had their
                // QuaraRa dialogs broadcast above.
                val conversationId = persistedObj.conversationId as String?
                val conversationPayload = persistedObj.details as ConversationPayload?

                if (conversationPayload != null && !TextUtils.isEmpty(conversationId)
                    && (TextUtils.equals("UPSERT", type) || TextUtils.equals("DELETE", type))
                ) {
                    // stage takes precedence over state. A change with neither is skipped
                    // entirely, without being counted or added to the list.
                    var conversationState = conversationPayload.stage ?: conversationPayload.state ?: continue
                    val mRequestId = conversationPayload.requestId
                    val payloadDialogs = conversationPayload.dialogs

                    // Ordinals 0 and 1 take the closed path, and ordinal 1 is rewritten to CLOSE.
                    // Ordinal 2 counts as open. Any other ordinal is neither counted nor
                    // rewritten, but the conversation is still added below.
                    when (conversationState.ordinal) {
                        0, 1 -> {
                            // ordinal 1 is handled as a closed conversation
                            if (conversationState.ordinal == 1) {
                                conversationState = closeStatus
                            }
                            // A DELETE in this path sets hide_closed_conversations for the brand,
                            // and a later UPSERT removes that key again. The key is only removed
                            // when present, so the log line appears only when something actually
                            // changes.
                            if (TextUtils.equals("DELETE", type)) {
                                Log2.debug(
                                    TAG,
                                    "Parsing CLOSE event with type DELETE - " +
                                            "Setting PREF_HIDE_CLOSED_CONVERSATIONS shared preferences key to TRUE"
                                )
                                PreferenceStore.instance.putBoolean(
                                    "hide_closed_conversations",
                                    brandId,
                                    true
                                )
                            } else if (TextUtils.equals("UPSERT", type)) {
                                if (PreferenceStore.sharedPreferences.contains(
                                        PreferenceStore.buildKey("hide_closed_conversations", brandId)
                                    )
                                ) {
                                    Log2.debug(
                                        TAG,
                                        "Parsing CLOSE event with type UPSERT - " +
                                                "Clearing PREF_HIDE_CLOSED_CONVERSATIONS key from shared preferences"
                                    )
                                    PreferenceStore.instance.remove(
                                        "hide_closed_conversations",
                                        brandId
                                    )
                                }
                            }
                            numCloseConversations.incrementAndGet()
                        }

                        2 -> numOpenConversations.incrementAndGet()
                    }

                    // Fields are copied from the payload. The brand id doubles as the target id,
                    // and requestId is fixed at -1 for data built here.
                    val conversationData = ConversationData(0)
                    conversationData.conversationId = conversationId
                    conversationData.brandId = brandId
                    conversationData.targetId = brandId

                    val ttr = conversationPayload.ttr
                    ConversationData.validateConsumerId(conversationPayload.participants)
                    if (ttr != null) {
                        conversationData.ttrType = TtrType.valueOf(ttr.type)
                    }
                    conversationData.state = conversationState
                    conversationData.participants = conversationPayload.participants
                    // the adviser the conversation is assigned to (read by the dialogs, the closing and its survey)
                    conversationData.assignedAgentId = conversationPayload.participants?.assignedAgents?.firstOrNull()
                    conversationData.requestId = -1L
                    conversationData.closeReason = conversationPayload.closeReason
                    conversationData.csatStatus = conversationPayload.csatStatus
                    conversationData.endTimestamp = conversationPayload.endTimestamp
                    conversationData.startTimestamp = conversationPayload.startTimestamp
                    if (ttr != null) {
                        // ttr.value is multiplied by 1000, so 300 becomes 300000. This value later
                        // feeds calculateEffectiveTTR in updateConversation.
                        conversationData.ttrValue = ttr.value * 1000
                    }
                    conversationData.manualTtr = conversationPayload.manualTtr
                    val delay = conversationPayload.delay
                    if (delay != null) {
                        conversationData.delayTillWhen = delay.tillWhen
                    }
                    conversationData.source = ConversationOrigin.OriginType.UMS
                    conversationData.dialogs = payloadDialogs
                    // A payload without dialogs gets dialogs built from the conversation fields,
                    // and the gap is logged with an error code.
                    if (payloadDialogs == null) {
                        Log2.errorCode(
                            "ConversationData",
                            ErrorCode.ERR_00000061,
                            "The data from server did not include any dialog, injecting an inducted dialog from the conversation's data"
                        )
                        conversationData.dialogs = DialogData.fromConversation(conversationData)
                    }
                    val dialogs = conversationData.dialogs
                    // A closed conversation whose only dialog is still OPEN has its dialog list
                    // rebuilt from the conversation data, the same way a missing list is. The open
                    // dialog from the payload is therefore not kept as given.
                    if (dialogs.size == 1 && dialogs[0].state == DialogState.OPEN && conversationData.state == closeStatus) {
                        conversationData.dialogs = DialogData.fromConversation(conversationData)
                    }

                    // The conversation is added before the QuaraRa pass. Each continue below only
                    // skips the QuaraRa handling for one dialog and never drops the conversation.
                    umsConversations.add(conversationData)
                    val tempDialogs =
                        mutableListOf<DialogData>().apply { addAll(conversationData.dialogs) }
                    // The loop iterates a sorted copy, so conversationData.dialogs keeps its own
                    // order.
                    tempDialogs.sortWith(DialogComparator())
                    for (dialog in tempDialogs) {
                        // handle co-browse session
                        if (dialog.channelType == quaraRaType) {
                            val quaraRaManager = QuaraRaManager.INSTANCE
                            val brand = brandId
                            val assignedAgentId = conversationData.assignedAgentId

                            // The main dialog is looked up in the payload's own dialog list, not
                            // in the possibly rebuilt conversationData.dialogs, and the first MAIN
                            // dialog wins.
                            var mainDialog: DialogData? = null
                            for (candidate in payloadDialogs) {
                                if (candidate.dialogType == ConversationPhase.MAIN) {
                                    mainDialog = candidate
                                    break
                                }
                            }

                            // metaDataKey is the QuaraRa dialog's own id and keys both the stored
                            // metadata and activeQuaraRaKey. quaraRaDialogId, taken from the
                            // metadata, selects which messages belong to the call.
                            val quaraRaMetaData = dialog.metadata
                            val metaDataKey = dialog.dialogId

                            if (quaraRaMetaData == null) {
                                Log2.errorCode("QuaraRaManager", ErrorCode.ERR_00000159, "metadata is missing")
                                continue
                            }

                            val quaraRaDialogId = quaraRaMetaData.dialogId
                            // A callLink missing from the payload is filled from metadata loaded
                            // for this brand and dialog id.
                            val m = QuaraRaManager.loadMetadata(brand, metaDataKey)
                            if (m != null && quaraRaMetaData.callLink == null) {
                                quaraRaMetaData.callLink = m.callLink
                            }

                            if (mainDialog == null) {
                                Log2.errorCode("QuaraRaManager", ErrorCode.ERR_00000159, "main dialog is missed")
                                continue
                            }

                            if (mainDialog.isOpen) {
                                // main dialog is open: store the co-browse metadata
                                PreferenceStore.instance.putString(
                                    StringUtils.concat(
                                        "quarara_metadata",
                                        metaDataKey
                                    ),
                                    brand,
                                    quaraRaMetaData.toJson().toString()
                                )

                                // query for messages
                                val mainDialogId = mainDialog.dialogId
                                // All messages of the main dialog are loaded. Each is kept when
                                // its dialogId equals the metadata's dialogId, or every message is
                                // kept when the metadata has none. Whether the result is empty is
                                // later passed to broadcastQuaraRaReceived.
                                val allMessages =
                                    connection.messageStore.loadMessages(
                                        DialogController.MessageQueryTarget.DialogId,
                                        mainDialogId,
                                        -1,
                                        -1L,
                                        -1L
                                    )
                                val quaraRaMessages = ArrayList<FullMessageRow>()

                                if (allMessages != null) {
                                    Log2.debug(
                                        "QuaraRaManager",
                                        "QuaraRa messages retrieved: " + allMessages.size + "   for mainDialogId: " + mainDialogId
                                    )
                                    if (quaraRaDialogId != null) {
                                        for (item in allMessages) {
                                            val messageRow = item as FullMessageRow
                                            if (messageRow.message.dialogId == quaraRaDialogId) {
                                                quaraRaMessages.add(messageRow)
                                            }
                                        }
                                    } else {
                                        for (item in allMessages) {
                                            quaraRaMessages.add(item as FullMessageRow)
                                        }
                                    }
                                }
                                // Only an active call inserts a QUARARA chat message into the main
                                // dialog and records metaDataKey as activeQuaraRaKey. The closing
                                // branch below compares against that key.
                                if (quaraRaMetaData.isCallActive) {
                                    Log2.debug(
                                        "QuaraRaManager",
                                        "QuaraRa INVITATION intercepted!! callLink: " + quaraRaMetaData.callLink
                                    )
                                    Log2.debug(
                                        "QuaraRaManager",
                                        "QuaraRa found " + quaraRaMessages.size + " messages on mainDialogId " + mainDialog.dialogId + " with quaraRaDialog " + quaraRaDialogId
                                    )

                                    // send interception message
                                    val quaraRaId = dialog.dialogId
                                    // Built with the assigned agent, the QuaraRa dialog id and the
                                    // dialog creation time passed through
                                    // PendingOffset.addPendingOffset, typed QUARARA with status
                                    // RECEIVED.
                                    val message = ChatMessage2(
                                        assignedAgentId,
                                        quaraRaId,
                                        PendingOffset.addPendingOffset(dialog.creationTs),
                                        mainDialog.dialogId,
                                        quaraRaId,
                                        ChatMessage2.MessageType2.QUARARA,
                                        ChatMessage2.MessageStatus.RECEIVED,
                                        ChatExtra.NONE
                                    )

                                    // The message is processed only when the view is not showing
                                    // the CLOSE end state. QuaraRaInvitationCallback receives the
                                    // QuaraRa dialog id.
                                    val shouldProcess = connection.viewParams.stateToDisplay != ConversationEndState.CLOSE
                                    val messageCommand = connection.messageStore.addMessage(message, shouldProcess)
                                    messageCommand.callback = QuaraRaInvitationCallback(quaraRaId)
                                    messageCommand.execute()

                                    connection.conversationService.activeQuaraRaKey = metaDataKey
                                }

                                val authenticatedFlag = connection.connections.isConnected(brand)

                                // With a serviceId, the broadcast is sent straight away when the
                                // brand is not connected and the app-level transcendent-messages
                                // preference (default true) is off. Otherwise the agent is fetched
                                // first and SystemMessageCallback takes over. Without a serviceId
                                // the broadcast is sent directly.
                                if (quaraRaMetaData.serviceId != null) {
                                    if (!authenticatedFlag && !PreferenceStore.instance.getBoolean(
                                            "enable_transcendent_messages_preference_key",
                                            "appLevelPreferences",
                                            true
                                        )
                                    ) {
                                        QuaraRaManager.broadcastQuaraRaReceived(
                                            brand,
                                            mainDialog.dialogId,
                                            assignedAgentId,
                                            quaraRaMetaData,
                                            quaraRaMessages.isEmpty(),
                                            false
                                        )
                                    } else {
                                        val systemMessageKey: String? = QuaraRaManager.getQuaraRaString(quaraRaMetaData.notificationKey)

                                        val agents = conversationPayload.participants.agents
                                        // Example: agents [a, b] gives a. A null or empty list
                                        // gives an empty id, which is still fetched.
                                        val agentSDEId = if (agents != null && agents.size != 0) agents[0] else ""

                                        // Fetch the agent before creating the system message
                                        val agentCommand = connection.consumerInfo.fetchConsumer(agentSDEId)
                                        agentCommand.postCallback = SystemMessageCallback(
                                            quaraRaManager,
                                            systemMessageKey,
                                            connection,
                                            mainDialog,
                                            agentSDEId,
                                            dialog,
                                            brand,
                                            assignedAgentId,
                                            quaraRaMetaData,
                                            quaraRaMessages
                                        )
                                        agentCommand.execute()
                                    }
                                } else {
                                    QuaraRaManager.broadcastQuaraRaReceived(
                                        brand,
                                        mainDialog.dialogId,
                                        assignedAgentId,
                                        quaraRaMetaData,
                                        quaraRaMessages.isEmpty(),
                                        false
                                    )
                                }

                                Log2.debug(
                                    "QuaraRaManager",
                                    "QuaraRa intercepted!! " + quaraRaMetaData.mode + "  " + "dialog.metaDataLastUpdateTs: "
                                            + dialog.metaDataLastUpdateTs + "  " + "dialogId: " + quaraRaDialogId + "  " + "getAutomaticMessageKey: " + quaraRaMetaData.notificationKey
                                )
                                // continue skips the closed-main-dialog handling below for this
                                // dialog.
                                continue
                            }

                            // Reached only when the main dialog exists and is not open.
                            Log2.errorCode("QuaraRaManager", ErrorCode.ERR_00000159, "main dialog is closed")

                            // close quaraRa if active
                            if (dialog.isOpen &&
                                Objects.equals(
                                    connection.conversationService.activeQuaraRaKey,
                                    metaDataKey
                                )
                            ) {
                                // Only a main dialog closed by the consumer sends a
                                // CloseDialogRequest over the socket. It carries sessionState
                                // CLOSED, the call mode (VIDEO_CALL, or AUDIO_CALL for anything
                                // else) and notificationKey ended_by_consumer. The ended broadcast
                                // below is sent for any close reason.
                                val value = mainDialog.closeReason
                                if (value == ChatStateEvent.CONSUMER) {
                                    val dialogId = dialog.dialogId
                                    val quaraRaConversationId = dialog.conversationId
                                    val mode = quaraRaMetaData.mode
                                    val isVideoDialog = "VIDEO_CALL" == mode
                                    val quaraRaSocketUrl = connection.accountsController.getConnectionUrl(brand)

                                    val data = JSONObject()
                                    data.put("sessionState", "CLOSED")
                                    data.put("dialogId", dialogId)
                                    data.put(
                                        "mode",
                                        if (isVideoDialog) "VIDEO_CALL" else "AUDIO_CALL"
                                    )
                                    data.put("notificationKey", "ended_by_consumer")

                                    val closeQuaraRaRequest = CloseDialogRequest(
                                        quaraRaSocketUrl,
                                        dialogId,
                                        quaraRaConversationId
                                    )
                                    closeQuaraRaRequest.channelType = quaraRaType
                                    closeQuaraRaRequest.metaData = data

                                    SocketManager.getInstance()
                                        .sendRequest(closeQuaraRaRequest)
                                }
                                QuaraRaManager.broadcastQuaraRaReceived(
                                    brand,
                                    mainDialog.dialogId,
                                    assignedAgentId,
                                    quaraRaMetaData,
                                    false,
                                    true
                                )
                            }
                        }
                    }
                }
            }

            // The list is sorted with ConversationData's own ordering. isResponseFor reads element
            // 0 as a query bound, so the order matters there.
            umsConversations.sort()
        }
        return umsConversations
    }

    /**
     * Detects a change of assigned agent between the incoming conversation and a stored dialog,
     * and refreshes participant details for it. Three cases count as a change: empty to non-empty,
     * non-empty to empty, or two non-null ids that differ. Example: conversation a1 and dialog a2
     * fetches a1. An empty conversation id with dialog a2 logs that the agent was cleared and
     * fetches with a null id. Both empty does nothing.
     */
    fun updateAssignedAgent(
        conversationData: ConversationData,
        dialogModel: DialogModel
    ) {
        if (TextUtils.isEmpty(conversationData.assignedAgentId) && !TextUtils.isEmpty(dialogModel.assignedAgentId)
            || (!TextUtils.isEmpty(conversationData.assignedAgentId) && TextUtils.isEmpty(dialogModel.assignedAgentId))
            || dialogModel.assignedAgentId != null && conversationData.assignedAgentId != null &&
            dialogModel.assignedAgentId != conversationData.assignedAgentId
        ) {

            // assigned agent has changed - checking whether it was removed or changed to other agent
            val assignedAgent = if (TextUtils.isEmpty(conversationData.assignedAgentId)) {
                Log2.info(
                    TAG,
                    "Assigned agent for conversation " + conversationData.conversationId + " was cleared"
                )
                null
            } else {
                Log2.info(TAG, "new Assigned agent for conversation " + conversationData.conversationId)
                conversationData.assignedAgentId
            }
            notifier.fetchParticipants(conversationData.targetId, arrayOf(assignedAgent), ConversationInfo.ParticipantKind.AGENT, dialogModel.dialogId, true)
        }
    }

    /**
     * Saves the parsed conversations, fetching their history when a refresh is needed.
     */
    fun fetchConversations(umsConversations: List<ConversationData>, incaConversations: ArrayList<ConversationData>?) {
        // InitialMessageRunnable starts whenever the SDK state exists, before and independently of
        // the brand check below.
        val activeConnection = SdkInstanceHolder.getInstance().state
        if (activeConnection != null) {
            TaskExecutor.execute(
                InitialMessageRunnable(
                    activeConnection,
                    umsConversations,
                    incaConversations
                )
            )
        }
        val brandId = this.brandId
        // needsRefresh selects the history path (ConversationOrigin and FetchConversationsTask)
        // over the per-conversation update path. The history path ends with synchronizeLastUpdate
        // and returns without subscribing to the open dialog.
        if (brandId != null && connection.connections.getBrand(brandId) != null) {
            if (needsRefresh) {
                Log2.debug(TAG, "Start FetchConversationManager - Got $numUpdatedConversations conversations")
                // While the brand is still updating, its last closed conversation (the list is
                // sorted by start time) is updated before anything is saved.
                if (connection.conversationRepository.isUpdating(brandId)) {
                    val lastClosedConversation =
                        umsConversations.lastOrNull { it.state == ConversationStatus.CLOSE }
                    if (lastClosedConversation != null) {
                        updateConversation(lastClosedConversation)
                    }
                }

                val originHandler = ConversationOrigin(connection)
                // When both lists are empty there is nothing to load. The brand is marked updated
                // only when the network is available, and otherwise stays in the updating state,
                // which makes parse set needsRefresh on the next notification.
                if (umsConversations.size == 0 && (incaConversations == null || incaConversations.size == 0)) {
                    val connections = originHandler.account.connections
                    synchronized(connections) {
                        val brandConnection = connections.getBrand(brandId)
                        if (brandConnection != null) {
                            val internetConnected = InternetConnectionMonitor.isNetworkAvailable()
                            brandConnection.setUpdated(internetConnected)
                            originHandler.account.conversationRepository.setUpdating(brandId, !internetConnected)
                        }
                    }
                    TaskExecutor.execute(ConnectionToggleTask(originHandler.account.messageStore, true))
                } else {
                    // At most two conversations get their messages fetched. Example: 5 UMS and 3
                    // INCA conversations give 8, capped to 2. The queue then holds 4 entries, and
                    // only save indexes 0 and 1 bring messages.
                    var fullUpdateSize = (if (umsConversations.size == 0) 0 else umsConversations.size) +
                            (if (incaConversations != null && incaConversations.size != 0) incaConversations.size else 0)
                    if (fullUpdateSize >= 2) {
                        fullUpdateSize = 2
                    }
                    originHandler.messagesToFetch = fullUpdateSize
                    if (fullUpdateSize > 0) {
                        val intQueue = ArrayBlockingQueue<Int>(fullUpdateSize * 2)
                        // The queue is registered in queueStates by its hash code with FALSE
                        // before FetchConversationsTask starts on its own thread. The saves below
                        // receive the same queue.
                        originHandler.queueStates[intQueue.hashCode()] = java.lang.Boolean.FALSE
                        Thread(FetchConversationsTask(originHandler, fullUpdateSize, intQueue, brandId)).start()
                        var currUpdate = 0
                        for (status in umsConversations) {
                            // A closed UMS conversation that INCA also returns is skipped when
                            // sourceOf its end time gives INCA, leaving it to the INCA loop.
                            // Skipped entries do not consume an index, so bringMessages moves on
                            // to the next ones. A conversation missing from INCA is only logged
                            // and saved as UMS.
                            if (status.state == ConversationStatus.CLOSE && incaConversations != null) {
                                val incaConversation = incaConversations.firstOrNull { it.conversationId == status.conversationId }
                                if (incaConversation == null) {
                                    Log2.info(
                                        "FetchConversationManager",
                                        "isConversationPresentInHistory: UMS conversation " + status.conversationId
                                                + " is missing from INCA conversations list. Fetch it from UMS."
                                    )
                                } else if (AmsConversations.sourceOf(status.endTimestamp) == ConversationOrigin.OriginType.INCA) {
                                    continue
                                }
                            }
                            val bringMessages = currUpdate < fullUpdateSize
                            Log2.debug("FetchConversationManager", "Saving conversation #$currUpdate source: UMS. bringing messages: $bringMessages")
                            originHandler.saveConversation(
                                status,
                                bringMessages,
                                intQueue,
                                currUpdate,
                                ConversationOrigin.OriginType.UMS
                            )
                            currUpdate++
                        }
                        // INCA conversations continue the same index sequence after the UMS ones.
                        if (incaConversations != null) {
                            for (status in incaConversations) {
                                val bringMessages = currUpdate < fullUpdateSize
                                Log2.debug("FetchConversationManager", "Saving conversation #$currUpdate source: INCA. bringing messages: $bringMessages")
                                originHandler.saveConversation(
                                    status,
                                    bringMessages,
                                    intQueue,
                                    currUpdate,
                                    ConversationOrigin.OriginType.INCA
                                )
                                currUpdate++
                            }
                        }
                        Log2.debug("FetchConversationManager", "Finished updating conversations in DB. waiting for query messages responses (if there is))")
                    } else {
                        var i = 0

                        for (status in umsConversations) {
                            originHandler.saveConversation(status, false, null, i, ConversationOrigin.OriginType.UMS)
                            i++
                        }
                        for (status in incaConversations!!) {
                            originHandler.saveConversation(
                                status,
                                false,
                                null,
                                i,
                                ConversationOrigin.OriginType.INCA
                            )
                            i++
                        }
                        val command = AsyncRequest<Any?>(AsyncRequest.DataLoader { null })
                        command.dataCallback = OriginUpdateCallback(originHandler, brandId)
                        command.execute()
                    }
                }

                synchronizeLastUpdate()
                return
            }
            Log2.debug(
                TAG,
                "Start updateConversations - Got " + numUpdatedConversations
                        + " conversations"
            )
            // With a count of zero, onConversationCompleted is called once here so the brand is
            // finished without any conversation. The counter drops to -1, which still passes that
            // method's <= 0 test.
            if (numUpdatedConversations.get() == 0) {
                onConversationCompleted()
            } else {
                // Both lists go through updateConversation in order, UMS first.
                for (status in umsConversations) {
                    updateConversation(status)
                }

                if (incaConversations != null) {
                    for (status in incaConversations) {
                        updateConversation(status)
                    }
                }
            }

            // After the updates, ActiveDialogQuery runs for the brand with
            // ConversationSubscriptionCallback, and an empty UMS list is reported to the
            // repository.
            Log2.debug(TAG, "subscribeToCurrentOpenDialogIfExists")
            val dialogController = SdkInstanceHolder.getInstance().state.conversationService
            val subscriptionQuery = AsyncRequest(ActiveDialogQuery(dialogController, brandId))
            subscriptionQuery.callback = ConversationSubscriptionCallback(this)
            subscriptionQuery.execute()

            if (umsConversations.size == 0 && activeConnection != null) {
                activeConnection.conversationRepository.onEmptyConversationList(brandId)
            }
            return
        }
        Log2.warn(TAG, "fetchHistoryMessages: Cannot get connection for brand $brandId. Exit handle")
    }

    /**
     * Swaps the locally created temporary conversation and dialog for the server's ids. It deletes
     * the TEMP_CONVERSATION row, rekeys the temp or offline dialog model with the server dialog
     * and conversation ids, stores it, and resends every request buffered in it under the new ids.
     * With offline messaging enabled, the pending offline messages for the new dialog are sent
     * afterwards.
     */
    fun replaceTempConversation(mConversationData: ConversationData) {
        val conversationController = connection.conversationRepository
        Handler(Looper.getMainLooper())
        conversationController.database.delete("conversation_id=?", arrayOf("TEMP_CONVERSATION"))
        Log2.debug("AmsConversations", "Finished removing temp conversation")

        val dialogController = connection.conversationService
        var activeDialogModel: DialogModel?
        if (FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled)) {
            activeDialogModel = dialogController.getDialog("OFFLINE_DIALOG")
            val tempDialogModel = dialogController.getDialog("TEMP_DIALOG")
            if (activeDialogModel == null) {
                activeDialogModel = tempDialogModel
            } else if (tempDialogModel != null) {
                // move the pending requests of the temp dialog to the offline dialog
                val tempRequests = tempDialogModel.messageBuffer
                (activeDialogModel.messageBuffer.value as ArrayList<Any?>).addAll(tempRequests.value as ArrayList<Any?>)
                (tempRequests.value as ArrayList<Any?>).clear()
            }
        } else {
            activeDialogModel = dialogController.getDialog("TEMP_DIALOG")
        }
        var command: AsyncRequest<*>? = null
        // Without a temp or offline dialog there is nothing to rekey, and the method returns after
        // deleting the temp conversation row.
        if (activeDialogModel != null) {
            dialogController.removeDialog(mConversationData.targetId, "OFFLINE_DIALOG")
            val targetId = mConversationData.targetId
            StringLogHelper.logConcat("Removing temp dialog Id: TEMP_DIALOG target Id: ", targetId, "AmsDialogs")
            val activeDialog = dialogController.currentDialog
            // The current dialog is cleared only if it is the temp one. It is replaced by the
            // rekeyed model further down.
            if (activeDialog != null && activeDialog.dialogId == "TEMP_DIALOG") {
                val message = "removeDialog: Cleaning active dialog: " + dialogController.currentDialog.dialogId
                Log2.debugFlow("AmsDialogs", FlowType.DIALOGS, message)
                dialogController.currentDialog = null
            }
            dialogController.removeDialog(targetId, "TEMP_DIALOG")
            // A null conversation state maps to CLOSE. Otherwise the dialog state is looked up by
            // the same name.
            val conversationState = mConversationData.state
            activeDialogModel.setState(
                if (conversationState == null) DialogState.CLOSE else DialogState.fromName(conversationState.name)
            )
            activeDialogModel.startTimestamp = mConversationData.startTimestamp
            val dialogList = mConversationData.dialogs
            val firstDialog = if (dialogList != null && dialogList.size > 0) dialogList[0] else null
            // The first server dialog's id becomes the new dialog id, falling back to the
            // conversation id when the list is null or empty.
            activeDialogModel.dialogId = if (firstDialog != null) firstDialog.dialogId else mConversationData.conversationId
            activeDialogModel.conversationId = mConversationData.conversationId
            activeDialogModel.setTtrType(mConversationData.ttrType)
            activeDialogModel.requestId = mConversationData.requestId
            activeDialogModel.assignedAgentId = mConversationData.assignedAgentId
            dialogController.addDialog(activeDialogModel)
            // under its server ids it is the current dialog, which later messages are sent in
            dialogController.currentDialog = activeDialogModel
            // stores the dialog under its server ids
            val updatedDialog: DialogModel = activeDialogModel
            command = AsyncRequest<DialogModel>(AsyncRequest.DataLoader {
                dialogController.database.insert(ConversationService.toContentValues(updatedDialog))
                updatedDialog
            })
        }
        if (command == null) {
            return
        }
        // The loader runs synchronously here rather than through execute, so the insert completes
        // before message ids are updated and the buffered requests are resent.
        val res = command.loader.load() as DialogModel
        val newId = res.dialogId
        val dbId = res.messageBuffer
        val newUmsId = res.conversationId
        // UpdateDialogIdQuery with the new dialog id is also loaded synchronously on this thread.
        val updateQuery = UpdateDialogIdQuery(connection.messageStore, newId)
        Handler(Looper.getMainLooper())
        updateQuery.load()

        // clear temporary dialog
        val dbController = connection.conversationService
        // The TEMP_DIALOG row is deleted for this handler's brandId, and the in-memory entry is
        // removed, with the removed model logged.
        val selectionArgs = arrayOf(brandId, "TEMP_DIALOG")
        Handler(Looper.getMainLooper())
        dbController.database.delete("brand_id = ? AND dialog_id = ?", selectionArgs)
        Log2.debug("AmsDialogs", "Finished removing dialog. Dialog: " + (dbController.dialogsById.remove("TEMP_DIALOG") as DialogModel?))

        // update messages with the new ID's
        Log2.debug(TAG, "Finished updating messages with server id")
        // Each buffered SendRequest takes the new dialog and conversation ids, has its stored
        // status updated by its request id (narrowed to Int), and is sent again. The buffer is
        // then cleared so no request is resent twice.
        val requests = dbId.value as ArrayList<*>
        for (item in requests) {
            val extraInfo = item as SendRequest
            Log2.debug(TAG, "Finished updating messages with server id, message: " + Log2.describe(extraInfo))
            extraInfo.dialogId = newId
            extraInfo.conversationId = newUmsId
            connection.messageStore.updateStatus(extraInfo.requestId.toInt(), brandId, newId, extraInfo.eventId)
            SocketManager.getInstance().sendRequest(extraInfo)
        }
        (dbId.value as ArrayList<*>).clear()
        // the messages written before the conversation existed (moved from the offline dialog) go out in it
        if (FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled)) {
            val offlineManager = connection.offlineManager
            offlineManager.sendOfflineMessages(res, offlineManager.getPendingMessages(res.brandId, newId))
        }
    }

    /**
     * Marks one conversation as done. At zero or below it stores the update time. Only when no
     * message query is still running does it, holding the repository lock, mark the brand updated
     * and the main history loaded unless the repository is still updating. Example: with 2
     * conversations and 1 pending query, the first call leaves 1. The second call reaches 0 and
     * saves the time but waits. The query listener then calls at -1 with its counter at 0 and
     * finishes.
     */
    fun onConversationCompleted() {
        Log2.debug(TAG, "onHandleConversationCompleted is peforming. Thread " + Thread.currentThread())
        numUpdatedConversations.decrementAndGet()

        Log2.debug(TAG, "onHandleConversationCompleted, mNumOfUpdatedConversations = $numUpdatedConversations, queryMessageRequestCounter:$queryMessageRequestCounter")
        if (numUpdatedConversations.get() <= 0) {
            synchronizeLastUpdate()
            if (queryMessageRequestCounter.get() == 0) {
                val connections = connection.connections
                synchronized(connection.conversationRepository) {
                    val isUpdating = connection.conversationRepository.isUpdating(brandId)
                    connections.getBrand(brandId)?.setUpdated(!isUpdating)
                    // loaded re-reads the counter inside the lock. If the repository is still
                    // updating, both the brand flag and mainHistoryLoaded end up false.
                    val loaded = numUpdatedConversations.get() <= 0 && !isUpdating
                    connection.messageStore.mainHistoryLoaded = loaded
                }
            }
        }
    }

    /**
     * Announces a dialog that is new to this client. It fetches its assigned agent, broadcasts it
     * on the executor, and queries its messages using the conversation's source.
     */
    fun handleNewDialog(mConversationData: ConversationData, updatedDialog: DialogModel) {
        notifier.fetchParticipants(
            updatedDialog.targetId,
            arrayOf(updatedDialog.assignedAgentId),
            ConversationInfo.ParticipantKind.AGENT,
            updatedDialog.dialogId,
            true
        )
        val handler = connection.conversationService
        // Notify that we have a new dialog with new agent
        TaskExecutor.execute(NewDialogBroadcastTask(handler, updatedDialog))
        queryMessages(mConversationData, updatedDialog, mConversationData.source)
    }

    /**
     * Starts a message query for one dialog and ties its completion to onConversationCompleted.
     * QuaraRa dialogs return at once without touching either counter. UMS sources query from the
     * dialog's last server sequence with a tracing span. INCA sources are queried by target,
     * conversation and dialog id, without a span.
     */
    fun queryMessages(mConversationData: ConversationData, dialogModel: DialogModel, source: ConversationOrigin.OriginType) {
        val quaraRaType = Channel.ChannelType.QUARARA
        if (dialogModel.channel == quaraRaType) {
            Log2.debug(TAG, "Skipping messages query for QuaraRa dialog")
            return
        }
        Log2.debug(
            TAG,
            "There are some unread messages for conversationId " + dialogModel.conversationId + ", dialogId: "
                    + dialogModel.dialogId + " Current last message sequence in db = "
                    + dialogModel.lastServerSequence
        )
        Log2.debug(
            TAG,
            "Sending request to query unread messages... newer than sequence: "
                    + dialogModel.lastServerSequence + " source = " + source
        )

        var query: BaseCommand? = null
        var trace: TraceSpan? = null

        if (dialogModel.channel == quaraRaType) {
            query = QuaraRaSaveTask(connection, brandId!!, mConversationData, dialogModel, true)
        } else {
            when (source) {
                ConversationOrigin.OriginType.UMS -> {
                    Log2.debug(TAG, "queryMessages UMS: query for dialogId: ${dialogModel.dialogId}, conversationId: ${dialogModel.conversationId}")
                    query = QueryMessagesUMSCommand(connection, brandId, dialogModel.conversationId, dialogModel.dialogId, dialogModel.lastServerSequence, true)
                    trace = TraceRegistry.createSpan(RequestType.UMS_GET_CONV_MESSAGES)
                }
                ConversationOrigin.OriginType.INCA -> {
                    Log2.debug(TAG, "queryMessages INCA: query for dialogId: ${dialogModel.dialogId}, conversationId: ${dialogModel.conversationId}")
                    query = QueryMessagesINCARequest(connection, dialogModel.targetId, dialogModel.conversationId, dialogModel.dialogId, true)
                }
                else -> query = null
            }
        }
        // The counter is raised before the query runs and lowered in onSuccess or onError, each
        // of which then calls onConversationCompleted.
        queryMessageRequestCounter.incrementAndGet()
        // span is null for INCA, so end and unregister are skipped there. Success ends the span
        // and failure unregisters it, and both paths decrement the counter before completing.
        val span = trace
        query!!.setListener(object : TaskListener {
            override fun onSuccess() {
                span?.end()
                queryMessageRequestCounter.decrementAndGet()
                onConversationCompleted()
            }

            override fun onError(failedTask: ConversationFieldType?, error: Throwable?) {
                span?.unregister()
                queryMessageRequestCounter.decrementAndGet()
                onConversationCompleted()
            }
        })
        query.execute()
    }

    /**
     * This method used to store the last update of changes
     */
    fun synchronizeLastUpdate() {
        val stringBuilder = java.lang.StringBuilder("Saving last notification update for mSubscriptionId:")
        Log2.debug(TAG, stringBuilder.append(subscriptionId).toString())
        val connections = connection.connections
        val currentTime = System.currentTimeMillis()
        // The brand is resolved again from subscriptionId, and an unknown one writes nothing.
        // parse reads this value on the next notification to set needsRefresh and lastUpdateTime.
        val updateConnection = connections.getBrand(connections.brandsById.get(subscriptionId) as String?) ?: return
        PreferenceStore.instance.putLong(currentTime, "KEY_PREF_LAST_UPDATE_TIME", updateConnection.brandId)
    }

    /**
     * Applies one conversation to local state according to its state ordinal: 0 closes it, 2 opens
     * or updates it, and any other ordinal only refreshes participants. Afterwards participant
     * details are requested for every participant group, keyed by the chosen dialog's id when a
     * dialog is known and by the conversation id otherwise.
     */
    fun updateConversation(mConversationData: ConversationData) {
        val currentConversationStatus = mConversationData.state
        val participants = mConversationData.participants
        val closedState = DialogState.CLOSE
        val participantKind = ConversationInfo.ParticipantKind.AGENT
        val controller = connection.conversationService
        var shouldQueryMessages: DialogModel? = null

        when (currentConversationStatus.ordinal) {
            0 -> {
                // Captured before the current dialog may be cleared below, so the participant
                // fetch at the end still uses the dialog that was current on entry.
                shouldQueryMessages = controller.currentDialog
                Log2.debug(
                    TAG,
                    "Closing conversation : " + mConversationData.conversationId + ", firstClosedConversation = "
                            + firstClosedConversation + ", mNumCloseConversations = " + numCloseConversations
                            + ", mNumOpenConversations = " + numOpenConversations
                )

                // Only the first closed conversation handled by this instance passes true to
                // closeConversation. The flag flips here, so every later close passes false.
                val sendDeleteConversationBroadcast = if (firstClosedConversation) {
                    firstClosedConversation = false
                    true
                } else false
                val assignedAgentId = mConversationData.assignedAgentId
                val dialogsToClose: MutableList<DialogModel> = ArrayList()

                val currentDialogModel: DialogModel? = controller.currentDialog
                // the current dialog belongs to the closed conversation: close it and clear it
                if (currentDialogModel != null && currentDialogModel.conversationId == mConversationData.conversationId) {
                    val activeDialog = controller.currentDialog
                    if (activeDialog != null) {
                        val storedDialog = controller.dialogsById.get(activeDialog.dialogId) as DialogModel?
                        storedDialog?.setState(closedState)
                    }
                    controller.currentDialog = null
                }

                // fetch dialog models from conversation data.
                val dialogListOfConversationData = DialogController.extractDialogs(mConversationData)
                val dialogModelByIds = HashMap<String, DialogModel>(dialogListOfConversationData.size)
                for (dialog in dialogListOfConversationData) {
                    dialogModelByIds[dialog.dialogId] = dialog
                }
                val closeQuery = connection.conversationRepository.closeConversation(mConversationData, sendDeleteConversationBroadcast)
                closeQuery.dataCallback = ConversationCloseCallback(this, mConversationData, dialogsToClose, dialogModelByIds)
                closeQuery.callback = ConversationCloseFallback(this, dialogsToClose, dialogModelByIds, assignedAgentId, mConversationData, sendDeleteConversationBroadcast)
                closeQuery.postCallback = ConversationCloseErrorCallback(this)
                closeQuery.execute()
            }
            // An open conversation that matches the current dialog's conversation is updated in
            // place. Any other open conversation goes to the new-conversation branch.
            2 -> {
                shouldQueryMessages = controller.currentDialog
                val updated = DialogController.extractDialogs(mConversationData)
                val currentDialog = shouldQueryMessages
                if (currentDialog != null && mConversationData.conversationId == currentDialog.conversationId) {
                    var openDialog: DialogModel? = null
                    val quaraRaType = Channel.ChannelType.QUARARA
                    // A dialog that is unknown locally and OPEN becomes the open dialog. A known
                    // dialog whose state changed is either closed (ordinal 0) or becomes the open
                    // dialog (ordinal 2). More than one open dialog is only logged, and the last
                    // one wins.
                    for (dialog in updated) {
                        val newState = dialog.state
                        val storedDialog = controller.getDialog(dialog.dialogId)
                        if (storedDialog == null && newState == DialogState.OPEN) {
                            if (openDialog != null) {
                                Log2.errorCode(TAG, ErrorCode.ERR_000000BD, "Can't be! There are too many open dialogs in the same conversation")
                            }
                            openDialog = dialog
                        }
                        if (storedDialog != null && storedDialog.state != newState) {
                            when (newState.ordinal) {
                                0 -> {
                                    // Closing a dialog updates the UI only after a closed
                                    // conversation has been handled. Already closed dialogs and
                                    // QuaraRa dialogs are not closed again. DispatchTask runs as
                                    // the background task, and the two callbacks handle the result
                                    // and the error.
                                    val shouldUpdateUi = !firstClosedConversation
                                    if (storedDialog.state != DialogState.CLOSE && dialog.channel != quaraRaType) {
                                        val dialogAgentId = dialog.assignedAgentId
                                        val closeCommand = controller.closeDialog(mConversationData, dialog, shouldUpdateUi)
                                        closeCommand.backgroundTask = DispatchTask(this, mConversationData, dialog, 1)
                                        closeCommand.callback = DialogCloseResultCallback(this, dialog, dialogAgentId, mConversationData)
                                        closeCommand.postCallback = DialogCloseErrorCallback(this)
                                        closeCommand.execute()
                                    } else {
                                        Log2.errorCode(TAG, ErrorCode.ERR_000000C1, "Cannot close a closed dialog")
                                    }
                                }
                                2 -> {
                                    if (openDialog != null) {
                                        Log2.errorCode(TAG, ErrorCode.ERR_000000BE, "Can't be! There are too many open dialogs in the same conversation")
                                    }
                                    openDialog = dialog
                                }
                                else -> Log2.errorCode(
                                    TAG,
                                    ErrorCode.ERR_000000BF,
                                    "This scenario can't occur! conversation data: " + Log2.describe(mConversationData)
                                )
                            }
                        }
                    }
                    // An open QuaraRa dialog is still announced, but in CLOSE state, so
                    // queryMessages skips it. The open dialog then becomes the current one.
                    if (openDialog != null) {
                        if (openDialog.channel.equals(quaraRaType)) {
                            openDialog.setState(closedState)
                        }
                        handleNewDialog(mConversationData, openDialog)
                        controller.currentDialog = openDialog
                    }
                    val builder = java.lang.StringBuilder("Updating current conversation TTR In DB . conversation id = ")
                    Log2.debug(TAG, builder.append(mConversationData.conversationId).toString())
                    // Messages are queried for the dialog that was current on entry. The new open
                    // dialog was already queried through handleNewDialog.
                    queryMessages(mConversationData, currentDialog, mConversationData.source)
                    updateAssignedAgent(mConversationData, currentDialog)

                    // update the stored conversation
                    val conversations = connection.conversationRepository
                                        val conversation = conversations.getConversationByTargetId(mConversationData.targetId)
                    // Only changed columns go into values, and the update task runs only if at
                    // least one column changed. Example: a new TTR type on a conversation with 3
                    // unread messages puts ttr_type and unread_msg_count 0 and sends the unread
                    // broadcast. An identical conversation with no unread messages writes nothing.
                    val values = ContentValues()
                    val newState = mConversationData.state
                    if (conversation.state != newState) {
                        conversation.state = newState
                        values.put("state", if (newState != null) newState.ordinal else -1)
                    }
                    val newTtrType = mConversationData.ttrType
                    if (conversation.ttrType != newTtrType) {
                        conversation.setTtrType(newTtrType)
                        // TTR ordinal 1 calls onConversationMarkedUrgent and ordinal 3 calls
                        // onConversationMarkedNormal. Other ordinals only update the column.
                        when (mConversationData.ttrType.ordinal) {
                            1 -> connection.listener.onConversationMarkedUrgent()
                            3 -> connection.listener.onConversationMarkedNormal()
                        }
                        values.put("ttr_type", mConversationData.ttrType.ordinal)
                    }
                    val newRequestId = mConversationData.requestId
                    if (conversation.requestId != newRequestId) {
                        conversation.requestId = newRequestId
                        values.put("request_id", newRequestId)
                    }
                    val storedConversationId = conversation.conversationId
                    if (!TextUtils.equals(storedConversationId, mConversationData.conversationId)) {
                        conversation.conversationId = mConversationData.conversationId
                        values.put("conversation_id", conversation.conversationId)
                    }
                    // Any unread count on the stored conversation is reset to 0 whenever this
                    // branch runs, regardless of the incoming data.
                    if (conversation.unreadMsgCount != 0) {
                        conversation.unreadMsgCount = 0
                        values.put("unread_msg_count", 0)
                        val bundle = Bundle()
                        bundle.putString("CONVERSATION_TARGET_ID", conversation.targetId)
                        Log2.debug("AmsConversations", "Sending Conversation update with : " + bundle)
                        BroadcastSender.sendBroadcastWithExtras(bundle, "BROADCAST_UPDATE_UNREAD_MSG")
                    }
                    val newStartTimestamp = mConversationData.startTimestamp
                    if (conversation.startTimestamp != newStartTimestamp) {
                        conversation.startTimestamp = newStartTimestamp
                        values.put("start_timestamp", newStartTimestamp)
                    }
                    if (values.size() > 0) {
                        TaskExecutor.execute(ConversationUpdateTask(conversations, values, mConversationData, conversation))
                    }

                    // update the stored dialogs
                    val dialogController = connection.conversationService
                    // The same diffing is applied to each stored dialog, and dialogs not yet
                    // stored are skipped. The request id comes from the conversation, not from the
                    // dialog.
                    val dialogUpdates = DialogController.extractDialogs(mConversationData)
                    for (dialog in dialogUpdates) {
                                                val storedDialog = dialogController.getDialog(dialog.dialogId)
                        if (storedDialog != null) {
                            val dialogValues = ContentValues()
                            val dialogState = dialog.state
                            if (storedDialog.state != dialogState) {
                                storedDialog.setState(dialogState)
                                dialogValues.put("state", if (dialogState != null) dialogState.ordinal else -1)
                            }
                            val dialogTtrType = dialog.ttrType
                            if (storedDialog.ttrType != dialogTtrType) {
                                storedDialog.setTtrType(dialogTtrType)
                                when (dialog.ttrType.ordinal) {
                                    1 -> connection.listener.onConversationMarkedUrgent()
                                    3 -> connection.listener.onConversationMarkedNormal()
                                }
                                dialogValues.put("ttr_type", dialog.ttrType.ordinal)
                            }
                            val dialogRequestId = mConversationData.requestId
                            if (storedDialog.requestId != dialogRequestId) {
                                storedDialog.requestId = dialogRequestId
                                dialogValues.put("request_id", dialogRequestId)
                            }
                            val storedDialogConversationId = storedDialog.conversationId
                            if (!TextUtils.equals(storedDialogConversationId, dialog.conversationId)) {
                                storedDialog.conversationId = dialog.conversationId
                                dialogValues.put("conversation_id", dialog.conversationId)
                            }
                            val dialogAgentId = dialog.assignedAgentId
                            if (!TextUtils.equals(storedDialog.assignedAgentId, dialogAgentId)) {
                                storedDialog.assignedAgentId = dialogAgentId
                                dialogValues.put("assigned_agent_id", dialogAgentId)
                            }
                            val dialogUnreadCount = dialog.unreadMessageCount
                            if (storedDialog.unreadMessageCount != dialogUnreadCount) {
                                storedDialog.unreadMessageCount = dialogUnreadCount
                                dialogValues.put("unread_msg_count", dialog.unreadMessageCount)
                                val bundle = Bundle()
                                bundle.putString("KEY_DIALOG_TARGET_ID", storedDialog.targetId)
                                Log2.debug("AmsDialogs", "Sending dialog update with : " + bundle)
                                BroadcastSender.sendBroadcastWithExtras(bundle, "BROADCAST_UPDATE_DIALOG_UNREAD_MSG")
                            }
                            val dialogStartTimestamp = dialog.startTimestamp
                            if (storedDialog.startTimestamp != dialogStartTimestamp) {
                                storedDialog.startTimestamp = dialogStartTimestamp
                                dialogValues.put("start_timestamp", dialog.startTimestamp)
                            }
                            // dialog_id and dialog_type are added only after a change is found, so
                            // they never make an unchanged dialog look changed.
                            if (dialogValues.size() > 0) {
                                val storedDialogId = storedDialog.dialogId
                                dialogValues.put("dialog_id", storedDialogId)
                                dialogValues.put("dialog_type", storedDialog.type.toString())
                                TaskExecutor.execute(DialogUpdateTask(dialogController, dialogValues, storedDialogId, storedDialog))
                            }
                        }
                    }

                    // The effective TTR is recomputed from the brand, the TTR value, the manual
                    // TTR and the delay, then applied with the TTR type for the target.
                    val effectiveTtr = messageManager.calculateEffectiveTTR(
                        mConversationData.brandId,
                        mConversationData.ttrValue,
                        mConversationData.manualTtr,
                        mConversationData.delayTillWhen
                    )
                    messageManager.updateTTRType(mConversationData.ttrType, effectiveTtr, mConversationData.targetId)
                } else {
                    Log2.info(TAG, "New conversation! id = " + mConversationData.conversationId + ", time = " + mConversationData.startTimestamp)
                    val conversationDao = connection.conversationRepository
                    val eventDispatcher = connection.listener
                    // a queued request id means the conversation was created locally as a temp conversation
                    val pendingRequestId = (conversationDao.requestIds.value as LinkedList<*>).poll() as Long?
                    if (pendingRequestId != null) {
                        // The server conversation inherits the queued request id and is forced
                        // OPEN. Its start time is taken from the first dialog's creation time.
                        val newConversationData = ConversationData()
                        newConversationData.requestId = pendingRequestId
                        newConversationData.conversationId = mConversationData.conversationId
                        newConversationData.targetId = mConversationData.targetId
                        newConversationData.ttrType = mConversationData.ttrType
                        newConversationData.state = ConversationStatus.OPEN
                        val firstDialog = mConversationData.dialogs[0]
                        if (firstDialog != null) {
                            newConversationData.startTimestamp = firstDialog.creationTs
                        }
                        val builder = java.lang.StringBuilder("new conversation created. ")
                        Log2.debug(TAG, builder.append(newConversationData.conversationId).toString())

                        val conversations = connection.conversationRepository
                        var tempConversation: Conversation?
                        if (FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled)) {
                            tempConversation = conversations.getConversationById("OFFLINE_CONVERSATION")
                            if (tempConversation == null) {
                                tempConversation = conversations.getConversationById("TEMP_CONVERSATION")
                            }
                        } else {
                            tempConversation = conversations.getConversationById("TEMP_CONVERSATION")
                        }
                        var command: AsyncRequest<Any?>? = null
                        // The temp conversation is dropped from the target map only if it is still
                        // the one stored there, and removed under its TEMP id. It then takes the
                        // server id and values and is re-added under the target.
                        // ConversationServerIdUpdater runs with OpenConversationTask as its
                        // callback.
                        if (tempConversation != null) {
                            val targetId = newConversationData.targetId
                            val conversationsByTarget = conversations.conversationsByTarget
                            val storedConversation = conversationsByTarget.get(targetId) as Conversation?
                            if (storedConversation != null && storedConversation.conversationId == "TEMP_CONVERSATION") {
                                conversationsByTarget.remove(targetId)
                            }
                            conversations.conversationsById.remove("TEMP_CONVERSATION")
                            Log2.debug("AmsConversations", "Removing temp conversation Id: TEMP_CONVERSATION targetId: " + targetId)
                            tempConversation.state = newConversationData.state
                            tempConversation.setTtrType(newConversationData.ttrType)
                            tempConversation.requestId = newConversationData.requestId
                            tempConversation.conversationId = newConversationData.conversationId
                            conversations.addConversation(tempConversation, newConversationData.targetId)
                            command = AsyncRequest(ConversationServerIdUpdater(conversations, tempConversation))
                        }
                        if (command != null) {
                            command.callback = OpenConversationTask(newConversationData, this)
                            command.execute()
                        } else {
                            replaceTempConversation(newConversationData)
                        }

                        // onConversationStarted is reported with the server conversation id and a
                        // null type, as in the other branch.
                        val conversationUpdate = LPConversationData(newConversationData.conversationId)
                        conversationUpdate.type = null
                        eventDispatcher.onConversationStarted(conversationUpdate)
                    } else {
                        // save as new conversation in the SDK DB
                        val conversations = connection.conversationRepository
                        // A conversation that was not created locally is stored in memory at once
                        // and handed to ConversationCreatedTask on the executor.
                        val conversation = Conversation(mConversationData)
                        conversations.addConversation(conversation, mConversationData.targetId)
                        TaskExecutor.execute(ConversationCreatedTask(conversations, conversation, mConversationData))
                        Log2.debug(
                            TAG,
                            "We have new Current Dialog! " + conversation.conversationId
                                    + ". Sending request to query messages and update assigned agent details"
                        )

                        // Agent details are updated, keyed by conversation id, only when an
                        // assigned agent is known.
                        if (!TextUtils.isEmpty(mConversationData.assignedAgentId)) {
                            messageManager.updateParticipants(
                                mConversationData.targetId,
                                arrayOf(mConversationData.assignedAgentId),
                                participantKind,
                                conversation.conversationId,
                                true,
                                true,
                                null
                            )
                        }

                        // Every dialog is announced and queried through handleNewDialog, and the
                        // open one, if any, becomes current. A conversation without dialogs is
                        // only logged.
                        val newDialogs = DialogController.extractDialogs(mConversationData)
                        if (!newDialogs.isEmpty()) {
                            for (dialogData in newDialogs) {
                                handleNewDialog(mConversationData, dialogData)
                            }
                            val currentOpenDialog = DialogController.getOpenDialog(newDialogs)
                            if (currentOpenDialog != null) {
                                controller.currentDialog = currentOpenDialog
                            }
                        } else {
                            Log2.errorCode(
                                TAG,
                                ErrorCode.ERR_000000C0,
                                "Conversation data has no dialogs!  conversationData: " + Log2.describe(
                                    mConversationData
                                )
                            )
                        }

                        val effectiveTtr = messageManager.calculateEffectiveTTR(
                            mConversationData.brandId,
                            mConversationData.ttrValue,
                            mConversationData.manualTtr,
                            mConversationData.delayTillWhen
                        )
                        messageManager.updateTTRType(mConversationData.ttrType, effectiveTtr, mConversationData.targetId)

                        val conversationUpdate = LPConversationData(mConversationData.conversationId)
                        conversationUpdate.type = null
                        eventDispatcher.onConversationStarted(conversationUpdate)
                    }
                }
            }
            else -> shouldQueryMessages = null
        }
        // When no branch picked a dialog, the dialog that is current at this point is used, which
        // may be the one just set above.
        if (shouldQueryMessages == null) {
            shouldQueryMessages = controller.currentDialog
        }
        val controllerKind = ConversationInfo.ParticipantKind.CONTROLLER
        // Agents, assigned agents, managers and readers are fetched as AGENT and controllers as
        // CONTROLLER, all under the dialog id with the last flag false.
        if (shouldQueryMessages != null) {
            val currentDialogId: String = shouldQueryMessages.dialogId

            // send update user requests for every participant group
            notifier.fetchParticipants(
                mConversationData.targetId,
                participants.agents,
                participantKind,
                currentDialogId,
                false
            )
            notifier.fetchParticipants(
                mConversationData.targetId,
                participants.assignedAgents,
                participantKind,
                currentDialogId,
                false
            )
            notifier.fetchParticipants(
                mConversationData.targetId,
                participants.managers,
                participantKind,
                currentDialogId,
                false
            )
            notifier.fetchParticipants(
                mConversationData.targetId,
                participants.readers,
                participantKind,
                currentDialogId,
                false
            )
            notifier.fetchParticipants(
                mConversationData.targetId,
                participants.controllers,
                controllerKind,
                currentDialogId,
                false
            )
            return
        }
        // Without any dialog, the same five groups are updated keyed by the conversation id
        // instead.
        val startConversationId = mConversationData.conversationId
        messageManager.updateParticipants(
            mConversationData.targetId,
            participants.agents,
            participantKind,
            startConversationId,
            true,
            false,
            null
        )
        messageManager.updateParticipants(
            mConversationData.targetId,
            participants.assignedAgents,
            participantKind,
            startConversationId,
            true,
            false,
            null
        )
        messageManager.updateParticipants(
            mConversationData.targetId,
            participants.managers,
            participantKind,
            startConversationId,
            true,
            false,
            null
        )
        messageManager.updateParticipants(
            mConversationData.targetId,
            participants.readers,
            participantKind,
            startConversationId,
            true,
            false,
            null
        )
        messageManager.updateParticipants(
            mConversationData.targetId,
            participants.controllers,
            controllerKind,
            startConversationId,
            true,
            false,
            null
        )
    }
}
