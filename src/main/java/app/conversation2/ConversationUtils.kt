/*
 * Coordinates welcome messages, outbound push content, TTR values and participant profile loads
 * for one Account2. Most methods hand work to async requests or TaskExecutor, and the work
 * continues in callback objects that keep a reference back to this instance. TTR inputs are kept
 * on the conversation's targetInfo and copied into PreferenceStore under the target id, and
 * updateTTRType later reads delayTillWhen and clockDiff from targetInfo. Delayed update requests
 * are added to the welcome repository's pendingTasks while holding that repository's lock, and
 * cancelScheduledRequests drains the same list under the same lock.
 */
package app.conversation2

import android.text.TextUtils
import app.broadcast2.AnalyticsConfig
import app.broadcast2.Callback2
import app.common.Logger
import app.audio.ChatExtra
import app.errors.ErrorCode
import app.messaging.callbacks.Account2
import app.profile.ConversationInfo
import storage.PreferenceStore
import app.push.PushMessagePreferences
import app.request.AgentProfileRequest
import welcome.WelcomeMessageRepository
import async.AsyncRequest
import async.TaskExecutor
import model.TtrType
import app.validation.DbEncryptionHelper
import com.evdedex.infra.model.LPWelcomeMessage
import com.evdedex.infra.model.PushMessage
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Every method reaches its stores and services through account, and the class keeps no other
 * field.
 */
class ConversationUtils(val account: Account2) {

    /**
     * Starts an asynchronous WelcomeMessageLoader over the message store; consumerId goes to
     * WelcomeMessageCallback, which carries on when the load finishes.
     */
    fun fetchConversation(consumerId: String) {
        AsyncRequest(
                WelcomeMessageLoader(
                        account.messageStore
                )
        )
                .apply { callback = WelcomeMessageCallback(this@ConversationUtils, consumerId) }
                .execute()
    }

    /**
     * Queues two background tasks, one for a placeholder conversation and one for a placeholder
     * dialog for targetId, and then returns the welcome ChatMessage2 at once, so the tasks may
     * still be running when the caller uses it. ser is widened to Long for the dialog and also
     * stored as serverSequence; showWelcomeMessage passes -4, for example.
     */
    fun createWelcomeDialog(
            targetId: String, timeStamp: Long, welcomeMessage: String?,
            ser: Int, messageType: ChatMessage2.MessageType2, messageStatus: ChatMessage2.MessageStatus
    ): ChatMessage2 {

        TaskExecutor.execute(CreateDummyConversation(account.conversationRepository, targetId, timeStamp))
        TaskExecutor.execute(
                DummyDialogInserter(
                        account.conversationService,
                        targetId,
                        ser.toLong(), timeStamp
                )
        )
        // Fixed ids tie every welcome message to the same dialog, and the second id only adds the
        // -wm suffix.
        val chatMessage2 = ChatMessage2(
                "",
                welcomeMessage,
                timeStamp,
                "KEY_WELCOME_DIALOG_ID",
                "KEY_WELCOME_DIALOG_ID-wm",
                messageType,
                messageStatus,
                ChatExtra.NONE
        )
        chatMessage2.serverSequence = ser
        return chatMessage2
    }

    /**
     * @param targetId      to calculate time to show
     * @param ttrValue      ttr value to store
     * @param manualTTR     manual ttr value to store
     * @param delayTillWhen delay value to store
     */
    fun calculateEffectiveTTR(
            targetId: String, ttrValue: Long, manualTTR: Long, delayTillWhen: Long
    ): Long {
        // -1 is what the caller gets when no conversation exists for targetId.
        var effectiveTTR: Long = -1
        val ams = account.connections.getBrand(targetId)
        // A missing brand connection gives a clock difference of 0.
        val lastMs = ams?.lastEventTime ?: 0L
        val conversation = account.conversationRepository.getConversation(targetId)
        if (null != conversation) {
            val targetInfo = conversation.targetInfo
            Logger.d(
                    "TTRManager", "calculateEffectiveTTR: targetId=$targetId, " +
                    "ttrValue=$ttrValue, manualTTR=$manualTTR ,delayTillWhen=$delayTillWhen, clockDiff=$lastMs"
            )
            effectiveTTR = targetInfo.effectiveTTR
            // Stored values are reused only if the stored effective value is positive and all
            // three inputs equal the stored ones. A zero or negative stored value forces a new
            // calculation even when the inputs are identical.
            if (effectiveTTR > 0 && targetInfo.manualTTR == manualTTR && targetInfo.ttrValue == ttrValue && targetInfo.delayTillWhen == delayTillWhen) {
                return effectiveTTR
            }
            // targetInfo.calculateEffectiveTTR takes no arguments, so the new inputs and clock
            // difference are set on targetInfo before it is called.
            targetInfo.ttrValue = ttrValue
            targetInfo.manualTTR = manualTTR
            targetInfo.delayTillWhen = delayTillWhen
            targetInfo.clockDiff = lastMs
            // Each input is also persisted under targetId.
            PreferenceStore.getInstance().putLong(ttrValue, "TTR_VALUE", targetId)
            PreferenceStore.getInstance().putLong(manualTTR, "MANUAL_TTR", targetId)
            PreferenceStore.getInstance().putLong(delayTillWhen, "DELAY_TILL_WHEN", targetId)
            effectiveTTR = targetInfo.calculateEffectiveTTR()
        }
        return effectiveTTR
    }

    /**
     * Cancels each pending scheduled request, interrupting it if it is running, then empties the
     * list. Holding the repository lock stops scheduleUpdateRequest from adding a task between the
     * loop and clear(). Nothing happens when the account has no welcome repository.
     */
    fun cancelScheduledRequests() {
        val welcomeRepository = account.welcomeRepository
        welcomeRepository?.let {
            synchronized(welcomeRepository) {
                with(welcomeRepository.pendingTasks) {
                    forEach {
                        // Futures that are done or already cancelled are skipped, but clear()
                        // still drops them.
                        if (!it.isCancelled && !it.isDone) {
                            it.cancel(true)
                        }
                    }
                    clear()
                }
            }
        }
    }

    /**
     * A non-empty result shows an outbound welcome message through OutboundMessageCallback, and an
     * empty one removes the existing outbound welcome message.
     */
    fun handleOutboundMessage(consumerId: String, targetId: String?) {
        var message: PushMessage? = null
        if (!TextUtils.isEmpty(targetId)) {
            message = PushMessagePreferences.getPushMessage(targetId!!, consumerId)
        }

        var content: String? = ""
        if (null != message && !TextUtils.isEmpty(message.message)) {
            val push = message.message

            if (!TextUtils.isEmpty(push)) {
                try {
                    val json = JSONObject(push)
                    // A "content" field wins. Otherwise a type of ContentEvent, in any case, uses
                    // "message" and falls back to the push body when that is empty. Any other
                    // payload leaves content as "", so {"type":"Other"} ends in the removal
                    // branch.
                    if (json.has("content")) {
                        content = json.optString("content")
                    } else if (json.has("type") && json.optString(
                                    "type"
                            ).equals("ContentEvent", ignoreCase = true)
                    ) {
                        content = json.optString("message")
                        if (TextUtils.isEmpty(content)) {
                            content = message.body
                        }
                    }
                } catch (e: JSONException) {
                    // Unparseable JSON also leaves content empty, which leads to removal.
                    Logger.e("ConversationUtils", ErrorCode.ERR_00000161, "Exception while parsing json.", e)
                }

            }

        } else {
            // With no usable push message, the text is the decrypted VERSION_1 preference stored
            // under message::targetId::consumerId, which defaults to "" when the key is absent.
            content = DbEncryptionHelper.decrypt(
                    ChatExtra.VERSION_1,
                    PushMessagePreferences.preferences?.getString(
                            if (targetId != null) "message::$targetId::$consumerId" else null,
                            ""
                    )
            )
        }

        // The payload is parsed a second time only to choose the type. RichContentEvent, in any
        // case, gives structured content; every other case, including a parse failure or no
        // payload, gives BRAND.
        val msgType: ChatMessage2.MessageType2 =
                if (null != message && !TextUtils.isEmpty(
                                message.message
                        )
                ) {
                    try {
                        val push = message.message
                        val json = JSONObject(push)

                        if (json.has("type") && json.optString("type").equals(
                                        "RichContentEvent",
                                        ignoreCase = true
                                )
                        )
                            ChatMessage2.MessageType2.AGENT_STRUCTURED_CONTENT
                        else
                            ChatMessage2.MessageType2.BRAND
                    } catch (e: JSONException) {
                        Logger.e("ConversationUtils", ErrorCode.ERR_00000161, "Exception while parsing json.", e)
                        ChatMessage2.MessageType2.BRAND
                    }

                } else {
                    ChatMessage2.MessageType2.BRAND
                }

        // Read from preferences the same way but defaulting to null; the value is only passed on
        // to the callback.
        val transactionId =
                DbEncryptionHelper.decrypt(
                        ChatExtra.VERSION_1,
                        PushMessagePreferences.preferences?.getString(
                                if (targetId != null) "transactionId::$targetId::$consumerId" else null, null
                        )
                )

        Logger.d("ConversationUtils", "newOutboundMessage: $content\nmsgType: ${msgType.name}")

        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(content)) {
            val dialogController = account.messageStore
            val welcomeMessageLoader = WelcomeMessageLoader(dialogController)
            AsyncRequest(welcomeMessageLoader).apply {
                callback = OutboundMessageCallback(this@ConversationUtils, consumerId, content, msgType, message, transactionId, targetId)
            }.execute()
        } else {
            Logger.d("ConversationUtils", "displayOutboundCampaignMessage: Removing existing outbound welcome message")
            account.messageStore.removeOutboundWelcomeMessage().execute()
        }
    }

    /**
     * Schedules an update user request for the brand
     * @param consumerId String
     */
    fun scheduleUpdateRequest(consumerId: String) {
        account.run {
            welcomeRepository?.run {
                synchronized(this) {
                    // Read under the repository lock; the value is in seconds.
                    val delay = delayProvider()
                    val task = WelcomeMessageRepository.IntentSendTask(
                            consumerId,
                            intentSender
                    )

                    // A zero or negative delay runs the task at once and leaves it untracked, so
                    // cancelScheduledRequests cannot stop it. A positive delay, such as 5,
                    // schedules the task 5 seconds ahead and records the future in pendingTasks.
                    if (delay <= 0L) {
                        requestsExecutor.execute(task)
                    } else {
                        val scheduledFuture = requestsExecutor.schedule(task, delay, TimeUnit.SECONDS)
                        pendingTasks.add(scheduledFuture)
                    }
                }
            }
        }
    }

    /**
     * Handles sending the update user request
     * @param consumerId String
     * @param targetId String?
     * @param messageUuid String?
     * @param callback receives the request result
     */
    fun sendUpdateUserRequest(
            consumerId: String, targetId: String?, messageUuid: String?,
            isCancelled: Boolean, callback: Callback2<ProfileRequest?, Exception?>?
    ) {
        // A target id takes precedence and the caller's callback receives the result. With only a
        // message uuid, the conversation is loaded and AgentDetailsCallback handles it, so the
        // caller's callback is never invoked. With neither, the method only logs.
        if (!TextUtils.isEmpty(targetId)) {
            AgentProfileRequest(
                    account, consumerId, targetId, messageUuid,
                    isCancelled
            ).apply { this.callback = callback }.execute()
        } else if (!TextUtils.isEmpty(messageUuid)) {
            AsyncRequest(ConversationLoader(account.conversationRepository, messageUuid))
                    .apply { this.callback = AgentDetailsCallback(this@ConversationUtils) }.execute()
        } else {
            Logger.d("ConversationUtils", "sendUpdateUserRequest: no dialog id")
        }
    }

    /**
     * Builds the welcome message, saves any quick replies, stores a message row and hands it to
     * the store's listener, with a DialogCallback that finishes the work.
     */
    fun showWelcomeMessage(
            consumerId: String,
            welcomeMessage: LPWelcomeMessage,
            messageStatus: ChatMessage2.MessageStatus
    ) {
        val chatMessage2 = createWelcomeDialog(
                consumerId,
                // near-maximal timestamp for offline welcome messages
                if (messageStatus == ChatMessage2.MessageStatus.OFFLINE) 9223372036854775805L else System.currentTimeMillis(),
                welcomeMessage.message,
                -4,
                ChatMessage2.MessageType2.BRAND,
                messageStatus
        )
        Logger.d("ConversationUtils", "Showing welcome message $chatMessage2")
        var welcomeText: String? = null
        val welcomeTextStrings = Collections.unmodifiableList(welcomeMessage.messageOptions)
        // Quick replies are handled only when at least one option exists. The consumer id and the
        // decrypted quick-reply JSON build a key whose value becomes the welcome text.
        if (welcomeTextStrings != null && !welcomeTextStrings.isEmpty()) {
            val welcomeTextKey = WelcomeTextKey.create(
                    consumerId, DbEncryptionHelper.decrypt(
                    ChatExtra.VERSION_1,
                    welcomeMessage.getQuickRepliesJson(true)
            )
            )

            // create may return null; welcomeText then stays null.
            if (null != welcomeTextKey) {
                welcomeText = welcomeTextKey.value
                welcomeTextKey.save()
            }
        }
        val dialogCallback = DialogCallback(chatMessage2, welcomeText)
        // createMessageRow is called with the message store as receiver, and its result goes to
        // the listener together with the original LPWelcomeMessage.
        val y3 = with(account.messageStore) {
            createMessageRow(-1, chatMessage2, -1L)
        }

        account.messageStore.getListener().onWelcomeMessage(y3, welcomeMessage, dialogCallback)

    }

    /**
     * Receives the listener's verdict. true adds the message to the store; an offline message then
     * only requests a refresh and skips onWelcomeMessageShown. false starts an asynchronous
     * WelcomeDialogChecker whose result goes to ConversationResultCallback.
     */
    inner class DialogCallback(
        val dialog: ChatMessage2,
        val welcomeMessage: String?) {

        /** The utils whose store keeps the welcome (NewWelcomeMessageRunnable checks it there). */
        @JvmField
        val conversationUtils = this@ConversationUtils

        fun onResult(updated: Boolean) {

            if (updated) {
                account.run {
                    messageStore.addMessage(dialog, false).execute()
                    if (dialog.status === ChatMessage2.MessageStatus.OFFLINE) {
                        messageStore.getListener().onRefreshRequested()
                        return
                    }
                    messageStore.onWelcomeMessageShown(dialog, welcomeMessage)
                }
            } else {
                AsyncRequest(WelcomeDialogChecker(account.messageStore)).apply {
                    callback = ConversationResultCallback(this@ConversationUtils)
                }.execute()
            }
        }
    }

    /**
     * Loads the stored profile of every non-empty participant id and passes each result to a
     * [ConversationLoadCallback], which asks the server for the details when they are missing
     */
    fun updateParticipants(
            targetId: String,
            participantIds: Array<out String?>?,
            kind: ConversationInfo.ParticipantKind,
            conversationId: String?,
            isNewConversation: Boolean,
            forceReload: Boolean,
            callback: Callback2<ProfileRequest?, Exception?>?
    ) {
        // One load and one callback per non-empty id. Duplicate ids are loaded again.
        for (participantId in participantIds ?: return) {
            // Null and empty ids are skipped.
            if (!TextUtils.isEmpty(participantId)) {
                account.consumerInfo.fetchConsumer(participantId).apply {
                    this.callback = ConversationLoadCallback(
                            this@ConversationUtils, kind, participantId,
                            conversationId, targetId, isNewConversation, callback, forceReload
                    )
                }.execute()
            }
        }
    }

    /**
     * The display branch runs only when auto messages and post-survey are both off, and off hours
     * take precedence over it. The type update below runs whenever a conversation exists, whatever
     * the display branch did.
     */
    fun updateTTRType(ttrType: TtrType, effectiveTTR: Long, consumerId: String) {
        Logger.d("ConversationUtils", "update TTR type to - $ttrType. EffectiveTTR = $effectiveTTR")
        val conversationRepository = account.conversationRepository
        val conversation = conversationRepository.getConversation(consumerId)
        if (null != conversation) {
            val targetInfo = conversation.targetInfo
            if (!TtrManager.isAutoMessagesEnabled(consumerId) && !TtrManager.isPostSurvey()) {
                if (targetInfo.handleOffHours(targetInfo.delayTillWhen, consumerId)) {
                    Logger.d("TTRManager", "showTTR: we're in off hours")
                } else if (effectiveTTR > 0 && targetInfo.effectiveTTR != effectiveTTR) {
                    targetInfo.effectiveTTR = effectiveTTR
                    PreferenceStore.getInstance().putLong(effectiveTTR, "EFFECTIVE_TTR", consumerId)
                    val ttrDisplayDelay: Long = targetInfo.getTtrDelay()
                    Logger.d("TTRManager", "ttrDisplayDelay $ttrDisplayDelay")
                    // A negative delay posts no broadcast, although the new effective value has
                    // already been stored and persisted.
                    if (ttrDisplayDelay >= 0) {
                        val handler = AnalyticsConfig.instance.handler
                        // The previous runnable is removed first, so a newer value replaces the
                        // pending broadcast instead of adding a second one.
                        handler?.removeCallbacks(targetInfo.ttrRunnable)
                        val ttrRunnable =
                                targetInfo.TtrBroadcastRunnable(
                                        targetInfo.clockDiff,
                                        effectiveTTR,
                                        consumerId
                                )
                        targetInfo.ttrRunnable = ttrRunnable
                        AnalyticsConfig.instance.handler!!.postDelayed(
                                ttrRunnable,
                                ttrDisplayDelay
                        )
                    }
                }
            }
            // The new type is set and dispatched in the background only when it differs from the
            // current one.
            if (ttrType !== conversation.ttrType) {
                conversation.setTtrType(ttrType)
                TaskExecutor.execute(
                        DispatchTask(conversationRepository, ttrType, conversation, 0)
                )
            }
        }
    }
}
