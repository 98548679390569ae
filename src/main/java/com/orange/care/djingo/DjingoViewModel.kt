/*
 * Runs a chatbot conversation screen: it creates or resumes a bot session through the manager,
 * loads the history, and then keeps one of two polling loops going, either message polling or
 * status polling, each a coroutine that launches itself again after a delay. Bot responses are
 * turned into Message objects by buildMessageList and appended to messagesWithBot, while
 * chatState, botState and blockInputUser tell the UI what to show. Shared state is split between
 * fields here (poll flags, error and send counters, job handles) and BotInfo (session and message
 * ids, history offset, tempos, update dates). Sending a message stops both loops, and a successful
 * send starts message polling again; failures escalate through createNewSession, showPollingError
 * or showError once totalRequestError passes 3.
 */
package com.orange.care.djingo

import analytics4.AnalyticsTracker
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.djingo.mapper.toAnnotatedString
import com.orange.care.djingo.mapper.toMessage
import com.orange.care.djingo.models.chat.MediaType
import com.orange.care.djingo.models.chat.Message
import com.orange.care.djingo.models.chat.MessageType
import com.orange.care.djingo.models.chat.QuickReplyMessage
import com.orange.care.djingo.models.dto.ContextBot
import com.orange.care.djingo.models.dto.messages.HeaderMessageType
import com.orange.care.djingo.models.dto.messages.Medias
import com.orange.care.djingo.models.dto.messages.RequestSendMessage
import com.orange.care.djingo.models.dto.messages.TealiumGaTracking
import com.orange.care.djingo.models.dto.session.BurgerMenuItem
import com.orange.care.djingo.models.dto.session.RequestCreateSession
import com.orange.care.djingo.network.DjingoManager
import com.orange.care.djingo.screens.state.BotUIState
import com.orange.care.djingo.screens.state.ChatUIState
import app.config4.RemoteConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.appointment.model.ApiResult2 as ApiResult
import session.AppSession

class DjingoViewModel : ViewModel() {

    /**
     * Must be assigned before any session call. While it is null, every manager call yields null,
     * and each when falls through to its else branch, so nothing happens apart from sendMessage
     * invoking its callback.
     */
    var manager: DjingoManager? = null
    /**
     * Tells the message loop whether to schedule itself again; launchMessagePooling sets it and
     * clears poolStatus, and launchStatusPolling does the reverse.
     */
    private var poolGetMessage = false
    private var poolStatus = false
    /**
     * Taken from every successful getMessages response; while it is true, updateListMessage
     * disables every message already shown before appending new ones.
     */
    private var blockPreviousActionButtons = false
    /**
     * Counts session creations, sync attempts and failed polls together; once it exceeds 3, a
     * failure shows the error or disconnected state instead of retrying. resetCounter zeroes it.
     */
    private var totalRequestError = 0
    /**
     * Counts consecutive send attempts; a successful send zeroes it, and resendMessage reports
     * Disconnected once it reaches 3.
     */
    var totalSendTry = 0
    /**
     * Handles to the latest polling coroutines so the stop functions can cancel them; each
     * rescheduled call overwrites the handle with its new job.
     */
    private var jobPoolGetMessage: Job? = null
    private var jobPoolStatus: Job? = null
    /**
     * Message whose send last failed with a non-403 error; resendMessage sends it again.
     */
    private var messageFailedSend: Message? = null
    /**
     * True until startSession first runs; when resuming an existing session it makes the first
     * status check show the loader and load the full history.
     */
    private var firstLaunch = true

    // Messages displayed in the chat UI
    val messagesWithBot = SnapshotStateList<Message>()

    // Chat and bot states (loading, error,...)
    private val _chatState = MutableStateFlow<ChatUIState<*>>(ChatUIState.Loading)
    val chatState: StateFlow<ChatUIState<*>> = _chatState

    /**
     * Starts as Typing; this class moves it between Typing, Clear, Disconnected and SendingError.
     */
    private val _botState = MutableStateFlow<BotUIState<*>>(BotUIState.Typing)
    val botState: StateFlow<BotUIState<*>> = _botState

    var activeState by mutableStateOf(true)

    var activeLPConversation by mutableStateOf<Boolean?>(null)

    /**
     * Used as the forced user message when a session is created, and sent as the first user
     * message by showChat after a full sync; it is cleared once used.
     */
    var firstIntention: String? = null

    // used to block the user's text input
    var blockInputUser by mutableStateOf(false)
        /**
         * Only this class locks or unlocks input: sendMessage locks it, and showChat,
         * hidePollingError and getMessages unlock it.
         */
        private set

    // unreadMessage to define if there is unread message in the bot
    var unreadMessage by mutableIntStateOf(AppSession.counters().unreadMessages)
    /**
     * Burger menu buttons: createSession always replaces them, while sync replaces them only when
     * it returns a non-empty list.
     */
    var menuActions: MutableStateFlow<List<BurgerMenuItem>> = MutableStateFlow(emptyList())

    /**
     * Read from remote config on every construction: messageTempo is the pause between message
     * polls and messageBase the default forced message for new sessions.
     */
    init {
        BotInfo.messageTempo = RemoteConfig.getLong("djingoGetMessageTempo")
        BotInfo.assistanceUrl = RemoteConfig.getString("djingoAssistanceURL")
        BotInfo.messageBase = RemoteConfig.getString("djingoForcedUserMessage")
    }

    /**
     * Transform List<Medias> of API to List<Message> for UI in compose
     */
    private fun buildMessageList(
        medias: ArrayList<Medias>,
        isBotMessage: Boolean = true,
        fromSync: Boolean = false,
        lastMessageList: Boolean = true,
        tealiumGATracking: TealiumGaTracking? = null,
        isDisabled: Boolean = false
    ): List<Message> {
        // Result order follows the media order, minus any skipped containers.
        val messageList = mutableListOf<Message>()
        // The previously built Message, passed to each toMessage call so that each conversion can
        // see its predecessor.
        var prevMessageType: Message? = null

        // URL and list containers never become messages themselves. Each media receives the medias
        // after it as mediaNodes: with three medias, the first gets the last two and the last gets
        // an empty list.
        medias.forEachIndexed { index, media ->
            val mediaNodes = medias.subList(index + 1, medias.size) // Exclude current media

            // Create only if message type is authorized and add it to the list
            if (media.type !in listOf(
                    MediaType.URL_CONTAINER.type,
                    MediaType.LIST_CONTAINER.type
                )
            ) {
                // Quick replies and CSAT containers are built for live responses, or during a sync
                // only for the last history entry. For example, a quick reply in a history entry
                // with lastMessageList false is dropped, so older history never shows these
                // interactive elements again.
                if (media.type in listOf(
                        MediaType.QUICK_REPLIES_CONTAINER.type,
                        MediaType.CSAT_CONTAINER.type,
                        MediaType.CSAT_CHIPS_CONTAINER.type
                    )
                ) {
                    if ((fromSync && lastMessageList) || !fromSync) {
                        messageList.add(media.toMessage(fromSync, lastMessageList, isBotMessage, mediaNodes, prevMessageType, tealiumGATracking, isDisabled).also {
                            prevMessageType = it
                        })
                    }
                } else {
                    // Every other media type is always built.
                    messageList.add(media.toMessage(fromSync, lastMessageList, isBotMessage, mediaNodes, prevMessageType, tealiumGATracking, isDisabled).also {
                        prevMessageType = it
                    })
                }
            }

        }
        return messageList
    }

    // Function to create new session for Djingo bot
    internal fun createNewSession() {
        // Shows the loader, cancels message polling and counts the attempt before the call. On
        // failure it calls itself again; starting from a zero counter, the fourth consecutive
        // failure (counter 4) shows the error screen. sync failures share this counter.
        viewModelScope.launch {
            showLoading()
            stopMessagePooling()
            totalRequestError++

            val response = manager?.createSession(
                RequestCreateSession(
                    forcedUserMessage = firstIntention ?: BotInfo.messageBase
                )
            )

            when (response) {
                is ApiResult.Success -> {
                    // The new ids are stored and then persisted by saveBotInfo, so a later
                    // startSession can resume this session.
                    BotInfo.sessionId = response.data.botmanSession
                    BotInfo.messageId = response.data.messageId

                    manager?.saveBotInfo()
                    menuActions.value = response.data.burgerMenu?.botButtons.orEmpty()

                    // When the server asks for history to be restored, sync clears and reloads the
                    // messages and then opens the chat itself; otherwise the chat starts empty,
                    // with typing shown and message polling running.
                    if(response.data.restoreBehaviour?.forceHistory == true) {
                        sync()
                    } else {
                        messagesWithBot.clear()
                        firstIntention = null
                        BotInfo.firstIntentionSend = false
                        showChat(isTyping = true)
                    }
                }

                is ApiResult.Failure -> {
                    if (totalRequestError > 3) {
                        showError()
                    } else {
                        createNewSession()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * One poll of bot messages for BotInfo.messageId, stored in jobPoolGetMessage so it can be
     * cancelled. is204 marks a call that follows a 204 reply.
     */
    private fun getMessages(is204: Boolean = false) {
        // Call polling with coroutine
        jobPoolGetMessage = viewModelScope.launch {
            val response = manager?.getMessages(BotInfo.messageId)
            when (response) {
                is ApiResult.Success -> {
                    // Hide polling error message
                    hidePollingError(false)
                    // Missing flag means previous buttons stay active.
                    blockPreviousActionButtons = response.data.blockPreviousActionButtons ?: false

                    // send TealiumGA only if a target or a name is set
                    if (response.data.tealiumGaTracking?.trackCible != null || response.data.tealiumGaTracking?.trackNom != null) {
                        // Page tracking is sent only when the tracking block names a target or a
                        // name.
                        response.data.tealiumGaTracking?.let { sendTrackingGA(it) }
                    }

                    val medias = response.data.chatMessage?.medias ?: arrayListOf()

                    val messageList = buildMessageList(medias, true, tealiumGATracking = response.data.tealiumGaTracking, isDisabled = false)

                    // Input stays locked only while the latest response's chat message type is
                    // "blockUserInput"; any other success unlocks it, which is why
                    // hidePollingError above was told not to unlock.
                    blockInputUser = response.data.chatMessage?.type == "blockUserInput"
                    updateListMessage(messageList)

                    // historyOffset advances once per response that produced messages, not once
                    // per message.
                    BotInfo.apply {
                        if (messageList.isNotEmpty()) {
                            historyOffset++
                        }
                    }

                    // The loop continues after messageTempo only while this loop is active and the
                    // server asks for more. When the server stops it, the loop waits statusTempo
                    // and hands over to status polling through stopMessagePooling(true).
                    if (poolGetMessage && response.data.keepPolling) {
                        // Wait for the delay and recall the function
                        delay(BotInfo.messageTempo)
                        getMessages()
                    } else {
                        if (!response.data.keepPolling) {
                            delay(BotInfo.statusTempo)
                            stopMessagePooling(true)
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // 403 means the session is gone, so a new one is created and the loop is not
                    // rescheduled here.
                    when (response.code) {
                        403 -> {
                            createNewSession()
                        }
                        204 -> {
                            // A repeated 204 with differing, non-null update dates triggers an
                            // incremental sync instead of polling on; otherwise polling continues
                            // with is204 set.
                            if (is204 && BotInfo.previusLastupdateDate != null && BotInfo.lastupdateDate != null
                                && BotInfo.previusLastupdateDate != BotInfo.lastupdateDate
                            ) {
                                // the updateDate has changed
                                sync(true)
                                // Unlocked right after the sync is launched, without waiting for
                                // it to finish.
                                blockInputUser = false
                            } else {
                                if (poolGetMessage) {
                                    // Wait for the delay and recall the function
                                    hidePollingError()
                                    delay(BotInfo.messageTempo)
                                    getMessages(true)
                                }
                            }
                        }
                        else -> {
                            // Other failures are counted; past 3 they show the disconnected state,
                            // but polling still retries while active.
                            totalRequestError++
                            showPollingError()
                            if (poolGetMessage) {
                                // Wait for the delay and recall the function
                                delay(BotInfo.messageTempo)
                                getMessages()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * One status check, stored in jobPoolStatus. fromPolling false marks the first call from
     * startSession, and fromFirstLaunch makes a valid session load its full history.
     */
    private fun getStatus(fromPolling: Boolean = true, fromFirstLaunch: Boolean = false) {
        jobPoolStatus = viewModelScope.launch {
            // The loader appears only for a direct call made while status polling is not running.
            if (!fromPolling && !poolStatus) showLoading()

            val response = manager?.getStatus()
            when (response) {
                is ApiResult.Success -> {
                    // if not valid session, reset the stored bot info
                    if (!response.data.sessionIsValid) {
                        // An invalid session clears BotInfo and its stored copy before a new
                        // session is created below.
                        resetBotmanInfo()
                        manager?.deleteBotInfo()
                    }

                    hidePollingError()

                    // Outside status polling: a valid first-launch session syncs its full history;
                    // another valid session hides the loader and, after statusTempo, starts status
                    // polling if neither loop runs; an invalid session gets a new one.
                    if (!poolStatus) {
                        if (response.data.sessionIsValid) {
                            if (fromFirstLaunch) {
                                sync() // first fetch of history when status called with valid session
                            } else {
                                hideLoading()

                                if (!poolStatus && !poolGetMessage) {
                                    delay(BotInfo.statusTempo)
                                    launchStatusPolling()
                                }
                            }
                        } else {
                            createNewSession()
                        }
                    } else if (!response.data.sessionIsValid) {
                        // During status polling an invalid session ends the loop and starts a new
                        // session.
                        stopStatusPolling()
                        createNewSession()
                    } else {
                        hideLoading()

                        // Differing update dates switch to an incremental sync, which then
                        // restarts whichever polling the server enables; otherwise the status loop
                        // runs again after statusTempo.
                        if (BotInfo.previusLastupdateDate != null && BotInfo.lastupdateDate != null
                            && BotInfo.previusLastupdateDate != BotInfo.lastupdateDate
                        ) {
                            // the updateDate has changed
                            stopStatusPolling()
                            sync(true)
                        } else {
                            // Wait for the delay and recall the function
                            delay(BotInfo.statusTempo)
                            getStatus()
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // A failure outside polling is treated as a lost session; during polling it is
                    // counted and retried.
                    if (!poolStatus) {
                        createNewSession()
                    } else {
                        totalRequestError++
                        showPollingError()

                        if (poolStatus) {
                            // Wait for the delay and recall the function
                            delay(BotInfo.statusTempo)
                            getStatus()
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Only a CSAT rating carries survey data: with notationStars 4 the result is
     * [{"name":"score","value":4}]; every other header type yields null.
     */
    private fun getSurveyData(message: Message): String? {
        return when (message.headerMessageType) {
            HeaderMessageType.CSAT_RATE.type -> "[{\"name\":\"score\",\"value\":${message.notationStars}}]"
            else -> null
        }
    }

    internal fun hideLoading() {
        _chatState.value = ChatUIState.Success
    }

    /**
     * Acts only when the bot state is Disconnected: it zeroes both counters, clears the state and,
     * unless told otherwise, unlocks input.
     */
    private fun hidePollingError(isNeedToUnlockTextField: Boolean = true) {
        if (_botState.value == BotUIState.Disconnected) {
            resetCounter()
            _botState.value = BotUIState.Clear
            if (isNeedToUnlockTextField) blockInputUser = false
        }
    }

    /**
     * Switches to message polling; the two flags are set before the first poll so that its
     * rescheduling check sees them.
     */
    private fun launchMessagePooling() {
        poolGetMessage = true
        poolStatus = false

        getMessages()
    }

    internal fun launchStatusPolling() {
        poolStatus = true
        poolGetMessage = false

        getStatus()
    }

    private fun resetCounter() {
        totalRequestError = 0
        totalSendTry = 0
    }

    /**
     * Sends one user message to the bot. Both loops are stopped first and message polling resumes
     * only after a successful send, so replies are polled after the bot has received the message.
     * onResponse runs on every outcome except 403.
     */
    private fun sendMessage(
        message: Message,
        fromUserInput: Boolean = false,
        onResponse: (() -> Unit)? = null
    ) {
        startTyping() // trigger typing animation
        // stop pooling and then launch it again on send response (send message OUTPUT to bot)
        // the pooling will restart calling getMessages INPUT from bot and display typing animation
        stopPooling()

        viewModelScope.launch {
            // Input stays locked until a poll response or showChat unlocks it.
            blockInputUser = true // lock textField until pooling retrived

            totalSendTry = totalSendTry + 1

            val surveyData = getSurveyData(message)
            val contextBot = ContextBot(
                parcours = BotInfo.parcours
            )
            // The bot receives payloadToBot when set, while displayedMessage goes out as the text
            // for analytics; both fall back to the shown text.
            val messageToSend = message.payloadToBot ?: message.chatMessage.toString()
            val messageAnalyticsToSend = message.displayedMessage ?: message.chatMessage.toString()

            val requestMessage = RequestSendMessage(
                    userMessage = messageToSend,
                    displayedMessage = messageAnalyticsToSend,
                    lastUserIntent = message.lastUserIntent,
                    context = contextBot,
                    surveyData = surveyData
                )

            when (val responseSendMessage = manager?.sendMessage(message.headerMessageType, requestMessage)) {
                is ApiResult.Success -> {
                    BotInfo.messageId = responseSendMessage.data.messageId
                    // The first-intention page is tracked once per session, and only when that
                    // first successful send came from user input.
                    if (!BotInfo.firstIntentionSend && fromUserInput) {
                        // analytics sent only when the first message to the bot comes from user input
                        BotInfo.firstIntentionSend = true
                        AnalyticsTracker.trackPage(
                            chapter1 = "djingo_accueil",
                            chapter2 = "discussion",
                            chapter3 = "aide_discussion"
                        )
                    }
                    // Counts the user's message in the history offset used by incremental syncs.
                    BotInfo.historyOffset++

                    totalSendTry = 0
                    // Restarts message polling unless a loop already set the flag.
                    if (!poolGetMessage) launchMessagePooling()

                    onResponse?.invoke()
                }
                is ApiResult.Failure -> {
                    when (responseSendMessage.code) {
                        403 -> {
                            createNewSession()
                        }
                        else -> {
                            // Error sending the message
                            _botState.value = BotUIState.SendingError
                            messageFailedSend = message

                            stopMessagePooling()
                            onResponse?.invoke()
                        }
                    }
                }
                else -> {
                    onResponse?.invoke()
                }
            }
        }
    }

    /**
     * Opens the chat, unlocks input, zeroes counters and starts one polling loop. The parameter
     * shadows the property, hence this.firstIntention when it is cleared.
     */
    private fun showChat(
        isTyping: Boolean = false,
        withPooling: Boolean = true,
        firstIntention: String? = null
    ) {
        _chatState.value = ChatUIState.Success
        _botState.value = if (isTyping) BotUIState.Typing else BotUIState.Clear
        blockInputUser = false

        // Reset counters
        resetCounter()

        if (firstIntention != null) {
            // The pending intention is sent as a user message before polling starts.
            sendUserMessage(firstIntention)

            this.firstIntention = null
        }

        // need to know if polling is status or message polling
        if (withPooling) launchMessagePooling() else launchStatusPolling()
    }

    /**
     * Shows the error screen and stops message polling; a global disconnect also clears the stored
     * session info.
     */
    private fun showError(isGlobalDisconnect: Boolean = false) {
        _chatState.value = ChatUIState.Error

        // Reset counters
        resetCounter()
        stopMessagePooling()

        if (isGlobalDisconnect) {
            resetBotmanInfo()
        }
    }

    internal fun showLoading() {
        _chatState.value = ChatUIState.Loading
    }

    /**
     * Only marks the bot as disconnected and locks input once more than 3 errors have been
     * counted.
     */
    internal fun showPollingError() {
        if (totalRequestError > 3) {
            _botState.value = BotUIState.Disconnected
            blockInputUser = true
        }
    }

    private fun startTyping() {
        _botState.value = BotUIState.Typing
    }

    /**
     * fromFailure true hands over to status polling right after cancelling.
     */
    private fun stopMessagePooling(fromFailure: Boolean = false) {
        jobPoolGetMessage?.cancel()
        poolGetMessage = false

        if (fromFailure) launchStatusPolling()
    }

    /**
     * Also hides the loader, so every stopPooling call from sendMessage leaves chatState at
     * Success.
     */
    internal fun stopStatusPolling() {
        jobPoolStatus?.cancel()
        poolStatus = false

        hideLoading()
    }

    /**
     * fromStatus false is a full reload: the list is cleared, the history is fetched from offset
     * 0, and the chat is then opened through showChat. fromStatus true fetches only entries after
     * BotInfo.historyOffset and appends them.
     */
    internal fun sync(
        fromStatus: Boolean = false
    ) {
        if (!fromStatus) messagesWithBot.clear()

        viewModelScope.launch {
            // Shares the error counter with session creation, so repeated sync failures end in
            // showError(true).
            totalRequestError++

            when (val response = manager?.getSync(historyOffset = if(fromStatus) BotInfo.historyOffset else 0, initFromLocalStorage = !fromStatus)) {
                is ApiResult.Success -> {
                    // A full sync of 12 entries sets the offset to 12; a later incremental sync at
                    // 12 returning 3 entries sets it to 15.
                    BotInfo.historyOffset = if (!fromStatus) {
                        response.data.history.size
                    } else {
                        BotInfo.historyOffset + response.data.history.size
                    }

                    if(!response.data.burgerMenu?.botButtons.isNullOrEmpty()) {
                        menuActions.value = response.data.burgerMenu?.botButtons.orEmpty()
                    }

                    // An empty history leaves the typing state as it is.
                    if (response.data.history.isNotEmpty()) {
                        stopTyping()

                        response.data.history.forEachIndexed { index, history ->
                            val isLast = index == response.data.history.lastIndex

                            // Entries from the messaging bot and the listed technical types are
                            // never shown.
                            if (history.activeBot != "MESSAGING" && !listOf(
                                    "FICTITIOUSMSG",
                                    "CLOSE_MESSAGING_BY_USER",
                                    "WELCOME_BACK_INTENT"
                                ).contains(history.type)
                            ) {
                                when {
                                    // Bot entries go through buildMessageList, so their
                                    // interactive containers survive only on the last entry.
                                    history.user == "bot" -> {
                                        updateListMessage(
                                            buildMessageList(
                                                medias = history.medias,
                                                isBotMessage = true,
                                                fromSync = true,
                                                lastMessageList = isLast,
                                                isDisabled = history.isBlocked ?: false
                                            )
                                        )
                                    }
                                    // User entries with no text but with medias are built from
                                    // those medias.
                                    history.user == "user" && history.msg == null && history.medias.isNotEmpty() && history.type != "CSAT_BM_CHIPS" -> {
                                        updateListMessage(
                                            buildMessageList(
                                                medias = history.medias,
                                                isBotMessage = false,
                                                fromSync = true,
                                                lastMessageList = isLast,
                                                isDisabled = history.isBlocked ?: false
                                            )
                                        )
                                    }
                                    // Plain user text becomes one text bubble, disabled when the
                                    // entry is blocked.
                                    history.user == "user" && !history.msg.isNullOrEmpty() && history.type != "CSAT_BM_CHIPS" -> {
                                        updateListMessage(
                                            listOf(
                                                Message(
                                                    chatMessage = buildAnnotatedString { append(history.msg) },
                                                    type = MessageType.TEXT_CONTAINER,
                                                    isDisabled = mutableStateOf(history.isBlocked ?: false)
                                                )
                                            )
                                        )
                                    }
                                    // Each node of the first text container becomes its own user
                                    // text bubble.
                                    history.type == "CSAT_BM_CHIPS" -> {
                                        val messageList = mutableListOf<Message>()
                                        history.medias.first { it.type == MediaType.TEXT_CONTAINER.type }.mediaNodes.forEach { part ->
                                            messageList.add(
                                                Message(
                                                    chatMessage = part.toAnnotatedString().annotatedString,
                                                    type = MessageType.TEXT_CONTAINER,
                                                    isDisabled = mutableStateOf(history.isBlocked ?: false)
                                                )
                                            )
                                        }
                                        updateListMessage(messageList)
                                    }
                                }
                            }
                        }
                    }

                    // An incremental sync resumes whichever polling the server enables; a full
                    // sync opens the chat and sends any pending first intention.
                    if (fromStatus) {
                        if(response.data.enablePolling) {
                            launchMessagePooling()
                        } else {
                            launchStatusPolling()
                        }
                    } else {
                        showChat(firstIntention = this@DjingoViewModel.firstIntention, withPooling = response.data.enablePolling)
                    }
                }
                is ApiResult.Failure -> {
                    // Past 3 counted errors the error screen also wipes the session info; below
                    // that a new session is tried.
                    if (totalRequestError > 3) {
                        showError(true)
                    } else {
                        createNewSession()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * An empty list changes nothing, not even the disabling of earlier messages.
     */
    private fun updateListMessage(newMessages: List<Message>) {
        if (newMessages.isNotEmpty()) {
            if (blockPreviousActionButtons) {
                messagesWithBot.forEach { message ->
                    message.isDisabled.value = true
                }
            }

            messagesWithBot.addAll(newMessages)
        }
    }

    /**
     * Does nothing when no send has failed. Because a success zeroes totalSendTry, reaching 3
     * means three failed attempts in a row, for example the original send and two resends, after
     * which Disconnected is shown.
     */
    fun resendMessage(response: () -> Unit) {
        messageFailedSend?.let {
            sendMessage(
                message = it,
                onResponse = {
                    response.invoke()
                    if (totalSendTry >= 3) _botState.value = BotUIState.Disconnected
                }
            )
        }
    }

    /**
     * Only the selected options are sent. Each selected label is shown as its own bubble, and the
     * bot receives one message holding a JSON array such as [{"titre":"A","payload":"p"}]; with
     * nothing selected, "[]" is still sent.
     */
    fun sendFilterResponse(
        list: List<QuickReplyMessage>,
        customHeaderType: HeaderMessageType = HeaderMessageType.CLICK_BUTTON
    ) {
        val selectedFilters = list.filter { it.selected.value }

        val messageList = mutableListOf<Message>()
        val jsonArray = JSONArray()
        selectedFilters.forEach { filter ->
            val jsonObject = JSONObject().apply {
                put("titre", filter.label)
                put("payload", filter.payloadToBot)
            }
            jsonArray.put(jsonObject)

            messageList.add(
                Message(
                    isBotMessage = false,
                    chatMessage = buildAnnotatedString { append(filter.label) },
                    type = MessageType.TEXT_CONTAINER,
                )
            )
        }
        updateListMessage(messageList)

        sendMessage(
            Message(
                isBotMessage = false,
                payloadToBot = jsonArray.toString(),
                displayedMessage = jsonArray.toString(),
                headerMessageType = customHeaderType.type,
                type = MessageType.TEXT_CONTAINER
            )
        )
    }

    /**
     * The score travels both in the payload string and, through getSurveyData, as survey data, and
     * it is shown as a notation bubble before sending.
     */
    fun sendNotation(noteValue: Int) {
        val message = Message(
            isBotMessage = false,
            payloadToBot = "/INT_set_bot_csat{\"csat_score\":$noteValue}",
            headerMessageType = HeaderMessageType.CSAT_RATE.type,
            type = MessageType.NOTATION_CONTAINER,
            notationStars = noteValue
        )
        updateListMessage(listOf(message))
        sendMessage(message)
    }

    // userMessage is the message to SHOW to user
    // payload is the message to SEND to bot
    fun sendQuickResponse(
        userMessage: AnnotatedString?,
        payload: String,
        messageType: String = HeaderMessageType.CLICK_BUTTON.type,
        lastUserIntent: String? = null
    ) {
        // The bubble shows userMessage while the bot receives payload.
        val message = Message(
            isBotMessage = false,
            chatMessage = userMessage,
            payloadToBot = payload,
            headerMessageType = messageType,
            type = MessageType.TEXT_CONTAINER,
            lastUserIntent = lastUserIntent
        )
        updateListMessage(listOf(message))
        sendMessage(message)
    }

    // sendTrackingGA on bot workflow
    fun sendTrackingGA(tealiumGaTracking: TealiumGaTracking) {
        // A name containing "contact" takes priority over "solution"; any other name falls back to
        // the tracking target.
        val sendNvPage = if (tealiumGaTracking.trackNom?.contains("contact") == true) {
            "aide_solution_contact"
        } else if (tealiumGaTracking.trackNom?.contains("solution") == true) {
            "aide_solution_en_ligne"
        } else {
            tealiumGaTracking.trackCible
        }

        val analyticsCustom = HashMap<String, String>()
        // The intention id is added only when present.
        tealiumGaTracking.idParcours?.let { analyticsCustom["intention_id"] = it }

        AnalyticsTracker.trackPage(
            chapter1 = "djingo_accueil",
            chapter2 = tealiumGaTracking.trackNom,
            chapter3 = sendNvPage,
            chapter4 = tealiumGaTracking.trackCible,
            extras = analyticsCustom
        )
    }

    // Send tracking event V3
    fun sendTrackingV3(url: String) {
        // The result is not checked, and the call runs in viewModelScope.
        viewModelScope.launch {
            manager?.sendTrackingEvent(url)
        }
    }

    /**
     * The bubble shows displayedMessage when given, but the bot always receives message.
     */
    fun sendUserMessage(
        message: String,
        fromUserInput: Boolean = false,
        displayedMessage: String? = null,
        headerMessageType: String = HeaderMessageType.USER_MESSAGE.type
    ) {
        // The message is appended to the list before sending, so it appears even if the send
        // fails.
        val userMessage = Message(
            isBotMessage = false,
            chatMessage = buildAnnotatedString { append(displayedMessage ?: message) },
            headerMessageType = headerMessageType,
            type = MessageType.TEXT_CONTAINER,
            payloadToBot = message // payloadToBot is the message to send to bot
        )

        updateListMessage(listOf(userMessage))
        sendMessage(userMessage, fromUserInput)
    }

    fun startSession() {
        // Without a stored session id a new session is created; otherwise the status check decides
        // whether to resume, sync or replace the session.
        if (BotInfo.sessionId.isNullOrEmpty()) {
            showLoading() // show loader when creating the session

            createNewSession()
            // Cleared so that later resumes skip the loader and the full-history sync.
            firstLaunch = false
        } else {
            if(firstLaunch) showLoading() // show loader when continue an existant session

            getStatus(fromPolling = false, fromFirstLaunch = firstLaunch)
            if(firstLaunch) firstLaunch = false
        }
    }

    /**
     * Cancels both loops; a caller must launch one again to resume updates.
     */
    fun stopPooling() {
        stopMessagePooling()
        stopStatusPolling()
    }

    /**
     * Replaces any bot state, including Disconnected or SendingError, with Clear.
     */
    fun stopTyping() {
        _botState.value = BotUIState.Clear
    }
}
