/*
 * Turns one batch of received messaging events for a dialog into database commands and display
 * rows, and runs the commands together at the end. load walks the events in order. Content and
 * rich content events go through addMessage, which builds the row with createMessage and adds form
 * and file handling through collectFormCommands and attachFileListener. Status events become
 * chunked per-sequence updates, or raise running maxima that turn into single range updates after
 * the loop. Listeners are told about new rows before the commands run, unless the batch is
 * history. Badge and unread acknowledgement tasks are started last.
 */
package app.conversation2

import android.content.ContentValues
import android.text.TextUtils
import app.audio.ChatExtra
import app.audio.IdGenerator
import app.audio.LocaleInfo
import app.audio.MarkdownUtilsKt
import app.broadcast2.ConversationEndState
import app.broadcast2.RetentionMode
import app.common.Log2
import config.FeatureFlags
import app.conversation2.ChatMessage2.MessageStatus
import app.conversation2.ChatMessage2.MessageType2
import async.AsyncRequest
import async.TaskExecutor
import app.db.commands.DbCommand
import app.db.commands.InsertCommand
import app.db.commands.UpdateByEventCommand
import app.db.commands.UpdateCommand
import app.errors.ErrorCode
import app.event.Participant
import app.event.MessageUtils
import crypto2.ImageCleaner
import app.chat.ui.LogWithIntHelper
import app.message.FormInvitationMessage
import app.message.FormSubmissionMessage
import app.message.MessageContent
import app.message.StructuredContentMessage
import app.message.TextMessage
import app.messaging.callbacks.SdkInstanceHolder
import storage.PreferenceStore
import app.preview.findFirstUrl
import app.push.commands.BadgeClearTask
import app.push.commands.UnreadBadgeCommand
import model.ConversationPhase
import model.ConversationStatus
import alerting.query.StringBuilderUtils
import app.subscription.MessagingEvent
import util.StringUtils
import com.orange.mysosh.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays
import java.util.Collections
import java.util.TreeSet

/**
 * Processes and stores batches of received messages in bulk.
 */
class MessageBatchTask(val chatController: DialogController,
                       val commands: ArrayList<MessagingEvent>?,  //messages to store
                       val clockDiff: Long,
                       val dialogId: String,
                       val userId: String,
                       val conversationId: String,
                       val brandId: String,
                       val historyMode: kotlin.Boolean,
                       val conversation: DialogModel,
                       val surveyShown: kotlin.Boolean,
                       val sessionToken: String,
) : AsyncRequest.DataLoader<Any> {
    /**
     * adds messages to batch or messageCommands
     */
    override fun load(): Any? {
        // The property is copied to a local once. A null batch makes load return null without
        // touching the database, listeners or badges.
        val localCommandUi = commands
        if (localCommandUi != null) {
            Log2.i("AmsMessages", "Start addMultipleMessages. num of commands = " + localCommandUi
                .size)
            // The three lists are shared with addMessage and addWelcomeMessageToDB, which append
            // to them. messageRows feeds the listeners, statusUpdates describes status changes for
            // rows in memory, and messageCommands is executed in a single call near the end, in
            // the order items were appended.
            val messageRows = ArrayList<FullMessageRow>()
            val statusUpdates = ArrayList<DialogController.StatusUpdate>()
            val messageCommands = ArrayList<DbCommand>(localCommandUi
                .size)
            // sequences of the current batch whose status is already implied
            val maxAcceptStatusSequenceInNewArray = HashSet<Int>()
            // Each of these trackers uses -1 to mean "nothing seen yet". maxAcceptStatusSequence
            // and maxReadStateSequence hold the highest sequence whose RECEIVED or READ status was
            // deferred to one range command. maxSequence is set only while it is still -1, so it
            // keeps the first sequence met rather than the largest.
            var maxAcceptStatusSequence = -1
            var maxReadStateSequence = -1
            var maxSequence = -1
            var maxConsumerFileSequence = -1
            // Holds the sequence of the latest message from the other side. A later status event
            // sent by the other side for exactly that sequence is dropped.
            var lastAgentMsgSequence = -1
            // The label lets the status branch abandon the whole event with continue@commandLoop.
            // The index j is kept because that branch also inspects the previous event.
            commandLoop@ for (j in localCommandUi.indices) {
                val commandUi = localCommandUi[j]
                val event = commandUi.event
                if (event != null) {
                    // 0: status event, 2: content event, 3: rich content event
                    when (event.type?.ordinal) {
                        // This is the rich content event branch (see the ordinal comment above).
                        // Every message built here is stored as AGENT_STRUCTURED_CONTENT with
                        // content type 3, whoever sent it.
                        3 -> {
                            val msgUi = event.content
                            // Non-text content always passes. Text content passes only when its
                            // preview text is non-empty; otherwise the event is logged and
                            // dropped.
                            if (msgUi != null && (msgUi.getMessageType() != MessageContent.ChatMessageType.TEXT || !TextUtils.isEmpty(
                                    msgUi.toPreviewText()))) {
                                val type = MessageType2.AGENT_STRUCTURED_CONTENT
                                val status: MessageStatus
                                // An originator equal to userId means the current user sent the
                                // message, so it is SENT. Any other originator marks it RECEIVED
                                // and resets the effective TTR on the stored conversation, and
                                // also on the active dialog when that dialog belongs to this
                                // conversation.
                                if (TextUtils.equals(userId, commandUi.originatorId)) {
                                    status = MessageStatus.SENT
                                } else { // agent
                                    status = MessageStatus.RECEIVED
                                    val s = chatController.messaging.conversationRepository.getConversation(conversationId)
                                    if (s != null) {
                                        s.targetInfo.resetEffectiveTTR()
                                    }
                                    val state = chatController.messaging.conversationService.getActiveDialog()?.takeIf { it.conversationId == conversationId }
                                    if (state != null) {
                                        state.targetRef.resetEffectiveTTR()
                                    }
                                    lastAgentMsgSequence = commandUi.sequence
                                }
                                // The returned ChatMessage2 carries the type after createMessage
                                // has refined it, for example to a bot variant. That refined type,
                                // not the local type, is reported to onMessageAdded.
                                val b = addMessage(messageCommands,
                                    messageRows,
                                    status, type, commandUi,
                                    msgUi, 3, commandUi.metadata)
                                DialogController.onMessageAdded(chatController, brandId, commandUi,
                                    b.type, dialogId)
                                // This is only set when nothing earlier in the batch set it. For
                                // events with sequences 4, 5, 6, maxSequence stays 4.
                                if (maxSequence == -1) {
                                    maxSequence = commandUi.sequence
                                }
                                // This is overwritten by every stored content event, so after the
                                // loop it holds the last one stored, unless a status event raised
                                // it further.
                                maxConsumerFileSequence = commandUi.sequence
                            } else {
                                Log2.e("AmsMessages", ErrorCode.ERR_0000007A,
                                    "Text message received in query messages is empty :| shouldn't happen! dialogId = " + dialogId + " , sequence = " + commandUi.sequence)
                            }
                        }
                        2 -> {
                            // A sequence of 0 triggers welcome message handling first. The event's
                            // own content is still processed afterwards by the code that follows
                            // this block.
                            if (commandUi.sequence == 0) {
                                // The server time is shifted by clockDiff into local time. For
                                // example, serverTimestamp 1000 and clockDiff 50 give 1050.
                                val timeStamp = commandUi.serverTimestamp + clockDiff
                                val headers = commandUi.metadata
                                if (headers != null && headers.length() > 0) {
                                    // a welcome message of this dialog may already be stored
                                    val isWelcomePushUiHandled = try {
                                        chatController.database.rawQuery(
                                            "SELECT EXISTS(SELECT * FROM messages WHERE dialogId = ?  AND (serverSequence = -4 OR serverSequence = -5))",
                                            commandUi.dialogId).use { cursor ->
                                            cursor.moveToFirst() && cursor.getInt(0) == 1
                                        }
                                    } catch (e: Exception) {
                                        false
                                    }
                                    if (!isWelcomePushUiHandled) {
                                        // Only the first header whose type is WelcomeMessage or
                                        // Proactive, in any case, is used. Headers of other types
                                        // are skipped. A welcome header with no event object, or
                                        // with an event type other than RichContentEvent or
                                        // ContentEvent, ends the scan without adding anything.
                                        headerLoop@ for (i in 0 until headers.length()) {
                                            try {
                                                val header = headers.getJSONObject(i)
                                                var isWelcome = false
                                                if (header != null) {
                                                    val type = header.optString("type")
                                                    isWelcome =
                                                        type.equals("WelcomeMessage",
                                                            ignoreCase = true) ||
                                                                type.equals("Proactive", ignoreCase = true)
                                                }
                                                if (!isWelcome) {
                                                    continue@headerLoop
                                                }
                                                val welcomeMessageType = header.optString("type")
                                                val mWelcomeEvent = header.optJSONObject("event")
                                                    ?: break@headerLoop
                                                val eventType = mWelcomeEvent.optString("type")
                                                Log2.i("AmsMessages", "eventType: $eventType")
                                                val msg: TextMessage?
                                                var messageType = MessageType2.BRAND
                                                val messageType2FlexibilityScore: Int
                                                // RichContentEvent yields a structured content
                                                // message with content type 3. ContentEvent yields a
                                                // brand text message from the "message" field with
                                                // content type 2. Any other event type leaves msg
                                                // null.
                                                if ("RichContentEvent".equals(eventType, ignoreCase = true)) {
                                                    messageType = MessageType2.AGENT_STRUCTURED_CONTENT
                                                    msg = StructuredContentMessage(mWelcomeEvent.optString("content"))
                                                    messageType2FlexibilityScore = 3
                                                } else {
                                                    msg = if ("ContentEvent".equals(eventType, ignoreCase = true)) {
                                                        TextMessage(mWelcomeEvent.optString("message"))
                                                    } else {
                                                        null
                                                    }
                                                    messageType2FlexibilityScore = 2
                                                }
                                                if (msg == null) {
                                                    break@headerLoop
                                                }
                                                // After a successful add the loop breaks, so at most
                                                // one welcome message is built per event.
                                                addWelcomeMessageToDB(messageCommands,
                                                    messageRows,
                                                    messageType,
                                                    commandUi,
                                                    msg,
                                                    messageType2FlexibilityScore,
                                                    welcomeMessageType)
                                                break@headerLoop
                                            } catch (e: JSONException) {
                                                Log2.exception("AmsMessages", ErrorCode.ERR_0000016B,
                                                    "Failed to parse metadata of welcome message",
                                                    e)
                                            }
                                        }
                                    } else {
                                        // When a welcome row already exists, only its timestamp is
                                        // refreshed, on the row whose eventId is the dialog id
                                        // plus "-wm". The base time is 2 ms before the event: with
                                        // serverTimestamp 1000 and clockDiff 50 it is 1048, passed
                                        // through resolveWelcomeTimestamp.
                                        val welcomeDialogId = commandUi.dialogId
                                        val previousTimestamp = commandUi.serverTimestamp + clockDiff - 2L
                                        val selectionArgs = arrayOf(
                                            StringUtils.concat(welcomeDialogId, "-wm"),
                                            welcomeDialogId)
                                        val values = ContentValues()
                                        values.put("timeStamp",
                                            chatController.resolveWelcomeTimestamp(previousTimestamp, welcomeDialogId))
                                        val updateCommand: DbCommand = UpdateByEventCommand(values,
                                            "eventId =? AND dialogId =? ",
                                            selectionArgs)
                                        messageCommands.add(updateCommand)
                                    }
                                } else if (!DialogController.isWithinLoadedHistory(chatController, timeStamp)) {
                                    val paginationAsyncTask = AsyncRequest<Any>(
                                        WelcomeDialogLoader(chatController, -4))
                                    paginationAsyncTask.callback = TempDialogIdCallback(
                                        chatController, commandUi.dialogId, timeStamp - 2L, -4)
                                    paginationAsyncTask.execute()
                                }
                            }

                            // This is the regular content path for the content event branch. Empty
                            // text is rejected in the same way as in the rich content branch.
                            val msgUi2 = event.content
                            if (msgUi2 != null && (msgUi2.getMessageType() != MessageContent.ChatMessageType.TEXT || !TextUtils.isEmpty(
                                    msgUi2.toPreviewText()))) {
                                val type = MessageUtils.getMessageType(event.contentType)
                                var messageType: MessageType2
                                val messageStatus: MessageStatus
                                val originatorMetadata = commandUi.originatorMetadata
                                // A sender counts as the other side when it is not the current
                                // user and its role is not CONSUMER. Null metadata from a foreign
                                // originator therefore counts as an agent. The CONTROLLER role
                                // becomes a system message instead.
                                if (!TextUtils.equals(userId, commandUi.originatorId) &&
                                    (originatorMetadata == null || originatorMetadata.role != Participant.SenderRole.CONSUMER)) {
                                    if (originatorMetadata != null && originatorMetadata.role == Participant.SenderRole.CONTROLLER) {
                                        //system message e.g. in position changed
                                        messageType =
                                            MessageType2.CONTROLLER_SYSTEM
                                    } else { // agent
                                        messageType =
                                            MessageType2.AGENT
                                        // kind is the content type minus one. Types 1, 2 and 4
                                        // (kinds 0, 1 and 3) keep AGENT, except that type 4 asks
                                        // fromFileExtension for a file type. Type 6 (kind 5)
                                        // becomes AGENT_FORM. All other types stay AGENT.
                                        val kind = type - 1
                                        if (kind != 0 && kind != 1 && kind != 3) {
                                            if (kind == 5) {
                                                messageType = MessageType2.AGENT_FORM
                                            }
                                        } else if (type == 4) {
                                            val messageType2FromExtension = MessageType2.fromFileExtension(
                                                commandUi)
                                            if (messageType2FromExtension != null) {
                                                messageType = messageType2FromExtension
                                            } else {
                                                Log2.e("MessagingChatMessage", ErrorCode.ERR_000000A0,
                                                    "getMessageContentTypeForAgent: file extension not recognized. Return Agent type")
                                            }
                                        }
                                        // This is the same TTR reset and last-agent-sequence
                                        // bookkeeping as in the rich content branch, done only for
                                        // agent messages, not for controller system messages.
                                        val s = chatController.messaging.conversationRepository.getConversation(conversationId)
                                        if (s != null) {
                                            s.targetInfo.resetEffectiveTTR()
                                        }
                                        val state = chatController.messaging.conversationService.getActiveDialog()?.takeIf { it.conversationId == conversationId }
                                        if (state != null) {
                                            state.targetRef.resetEffectiveTTR()
                                        }
                                        lastAgentMsgSequence = commandUi.sequence
                                    }
                                    messageStatus = MessageStatus.RECEIVED
                                } else { // consumer
                                    // The consumer path covers the current user's own messages and
                                    // other senders with the CONSUMER role. All of them are stored
                                    // as SENT.
                                    messageType =
                                        MessageType2.CONSUMER
                                    // Type 4 (kind 3) asks fromFileExtension for a file type and
                                    // falls back to CONSUMER with an error log. Type 7 (kind 6)
                                    // becomes CONSUMER_FORM. All other types stay CONSUMER.
                                    val kind = type - 1
                                    if (kind != 3) {
                                        if (kind == 6) {
                                            messageType = MessageType2.CONSUMER_FORM
                                        }
                                    } else {
                                        val messageType2FromExtension = MessageType2.fromFileExtension(
                                            commandUi)
                                        if (messageType2FromExtension != null) {
                                            messageType = messageType2FromExtension
                                        } else {
                                            Log2.e("MessagingChatMessage", ErrorCode.ERR_0000009F,
                                                "getMessageContentTypeForConsumer: file extension not recognized. Return CONSUMER type")
                                        }
                                    }
                                    messageStatus = MessageStatus.SENT
                                }
                                val b = addMessage(messageCommands,
                                    messageRows, messageStatus,
                                    messageType, commandUi,
                                    msgUi2, type, commandUi.metadata)
                                DialogController.onMessageAdded(chatController, brandId, commandUi,
                                    b.type, dialogId)
                                if (maxSequence == -1) {
                                    maxSequence = commandUi.sequence
                                }
                                maxConsumerFileSequence = commandUi.sequence
                                // Sequences whose status is implied are recorded here, so that a
                                // later status event in this batch for them needs no database
                                // check.
                                if (DialogController.hasImplicitStatus(commandUi)) {
                                    maxAcceptStatusSequenceInNewArray.add(commandUi.sequence)
                                }
                            } else {
                                Log2.e("AmsMessages", ErrorCode.ERR_00000079,
                                    "Text message received in query messages is empty :| shouldn't happen! dialogId = " + dialogId + " , sequence = " + commandUi.sequence)
                            }
                        }
                        0 -> {
                            // Status event ordinals map onto stored statuses; 1 and 6 both become
                            // READ, and 3 and 4 both become ERROR. An unmapped ordinal gives null,
                            // and the whole event is skipped with an error log.
                            val messageState: MessageStatus? = when (event.status?.ordinal) {
                                0 -> MessageStatus.RECEIVED
                                1, 6 -> MessageStatus.READ
                                2 -> MessageStatus.VIEWED
                                3, 4 -> MessageStatus.ERROR
                                5 -> MessageStatus.SUBMITTED
                                else -> null
                            }
                            val sequence = event.sequenceList
                            if (messageState == null) {
                                Log2.e("AmsMessages", ErrorCode.ERR_0000007B,
                                    "messageState is null :| shouldn't happen! original status: " + event.status + ", dialogId = " + dialogId + " , sequence = " + Arrays.toString(
                                        sequence))
                                continue@commandLoop
                            }

                            // a status for the single message right before it is already implied
                            val prevCommandUi = if (j - 1 >= 0) localCommandUi[j - 1] else null
                            // This skips a status event that targets exactly one sequence, when
                            // that sequence is the previous event's and the previous event already
                            // implied its status. A status event naming two sequences, or one that
                            // is not directly after the message, is still processed.
                            if (prevCommandUi != null && DialogController.hasImplicitStatus(
                                    prevCommandUi) && sequence.size == 1 && sequence[0] == prevCommandUi.sequence) {
                                continue@commandLoop
                            }
                            // Status events from anyone but the current user are dropped when
                            // their first sequence is the last message from the other side seen so
                            // far in this batch.
                            if (!TextUtils.equals(userId,
                                    commandUi.originatorId) && sequence.isNotEmpty() && sequence[0] == lastAgentMsgSequence) {
                                LogWithIntHelper.logWithPrefix(lastAgentMsgSequence,
                                    "AcceptStatusEvent received from agent for agent message. we ignore this event. lastAgentMsgSequence = ",
                                    "AmsMessages")
                                continue@commandLoop
                            }

                            // missingIds collects sequences that are neither implied within this
                            // batch nor returned by the messages query for this dialog with type
                            // 5. They decide which sequences appear in the in-memory updates and
                            // whether an update may be deferred.
                            val missingIds = ArrayList<Int>()
                            if (sequence != null) {
                                var messagesFromDB: List<Int>? = null
                                for (i in sequence) {
                                    if (!maxAcceptStatusSequenceInNewArray.contains(i)) {
                                        // The database query runs lazily, at most once per status
                                        // event, and only when a sequence that is not implied is
                                        // found. Its IN list still contains every sequence of the
                                        // event, built from the integers directly rather than
                                        // bound as arguments.
                                        if (messagesFromDB == null) {
                                            // This locks on the controller, the same monitor the
                                            // listener notification below holds.
                                            messagesFromDB = synchronized(chatController) {
                                                val sequences = StringBuilder()
                                                for (k in sequence.indices) {
                                                    if (k > 0) {
                                                        sequences.append(", ")
                                                    }
                                                    sequences.append(sequence[k])
                                                }
                                                val query = "SELECT serverSequence FROM messages WHERE dialogId = ? AND type = 5 AND serverSequence IN (" + sequences.toString() + ")"
                                                try {
                                                    chatController.database.rawQuery(query, dialogId).use { cursor ->
                                                        if (!cursor.moveToFirst() || cursor.count <= 0) {
                                                            Collections.emptyList<Int>()
                                                        } else {
                                                            val dbSequences = ArrayList<Int>()
                                                            do {
                                                                dbSequences.add(cursor.getInt(0))
                                                            } while (cursor.moveToNext())
                                                            dbSequences
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    Log2.w("AmsMessages",
                                                        "getDBMessagesFromController produces error", e)
                                                    Collections.emptyList<Int>()
                                                }
                                            }
                                        }
                                        Log2.v("AmsMessages", "DB SEQUENCE $messagesFromDB")
                                        if (!messagesFromDB.contains(i)) {
                                            missingIds.add(i)
                                        }
                                    }
                                }
                            }
                            if (sequence != null && sequence.isNotEmpty()) {
                                val length = sequence.size
                                // Only the first and last entries are compared, and they are
                                // swapped so that maxSequenceToUpdate is the larger. Both [7, 3]
                                // and [3, 7] give max 7 and min 3; entries in between are not
                                // looked at.
                                var maxSequenceToUpdate = sequence[0]
                                var minSequence = sequence[length - 1]
                                if (maxSequenceToUpdate <= minSequence) {
                                    val dummy = minSequence
                                    minSequence = maxSequenceToUpdate
                                    maxSequenceToUpdate = dummy
                                }

                                // A READ or RECEIVED status is deferred to one range update only
                                // if its top sequence beats the tracked maximum and is in
                                // missingIds. Any other case, including a READ whose top sequence
                                // is not missing, gets explicit per-sequence updates in the else
                                // branch.
                                if (messageState == MessageStatus.READ && maxReadStateSequence < maxSequenceToUpdate && missingIds.contains(
                                        maxSequenceToUpdate)) {
                                    maxReadStateSequence = maxSequenceToUpdate
                                }
                                else if (messageState == MessageStatus.RECEIVED && maxAcceptStatusSequence < maxSequenceToUpdate && missingIds.contains(
                                        maxSequenceToUpdate)) {
                                    maxAcceptStatusSequence = maxSequenceToUpdate
                                }
                                else {
                                    // the update is split into parts to stay below the SQL variables limit
                                    var idx = 0
                                    // Chunks hold at most MAX_VARIABLES_NUMBER sequences, and idx
                                    // advances by that amount each time. For 2000 sequences the
                                    // chunks are 996, 996 and 8 long. A list that fits in one
                                    // chunk is used as-is, without copying.
                                    while (idx < length) {
                                        var nextJ = length - idx
                                        if (nextJ > MAX_VARIABLES_NUMBER) {
                                            nextJ = MAX_VARIABLES_NUMBER
                                        }
                                        val subsequence: IntArray
                                        if (nextJ == length) {
                                            subsequence = sequence
                                        } else {
                                            subsequence = IntArray(MAX_VARIABLES_NUMBER + 1)
                                            System.arraycopy(sequence, idx, subsequence, 0, nextJ)
                                        }
                                        val messageStatusContentValues =
                                            ContentValues()
                                        val selection = StringBuilder(
                                            "dialogId =? AND status <?  AND serverSequence in (")
                                        val selectionArgs: Array<String?> =
                                            arrayOfNulls(nextJ + 2)
                                        messageStatusContentValues.put(
                                            "status",
                                            messageState.ordinal)
                                        selectionArgs[0] = dialogId
                                        selectionArgs[1] = messageState
                                            .ordinal
                                            .toString()
                                        // The in-memory update for this chunk lists only the
                                        // chunk's missing sequences, in ascending order. The -1
                                        // passed with it marks it as a per-sequence update, unlike
                                        // the range updates added after the loop.
                                        val sequenceToUpdate = TreeSet<Int>()
                                        for (k in 0 until nextJ) {
                                            selectionArgs[k + 2] = subsequence[k]
                                                .toString()
                                            selection.append("?")
                                            if (missingIds.contains(subsequence[k])) {
                                                sequenceToUpdate.add(subsequence[k])
                                            }
                                            if (k != nextJ - 1) {
                                                selection.append(",")
                                            }
                                        }
                                        selection.append(")")
                                        statusUpdates.add(
                                            DialogController.StatusUpdate(dialogId, sequenceToUpdate,
                                                messageState, -1))
                                        val command: DbCommand =
                                            UpdateByEventCommand(messageStatusContentValues,
                                                selection.toString(),
                                                selectionArgs)
                                        messageCommands.add(command)
                                        idx += MAX_VARIABLES_NUMBER
                                    }
                                }

                                // Status events set maxSequence only when no earlier event did,
                                // and then to their lowest sequence. maxConsumerFileSequence is
                                // raised to the event's top sequence when that is higher.
                                if (maxSequence == -1) {
                                    maxSequence = minSequence
                                }
                                if (maxConsumerFileSequence < maxSequenceToUpdate) {
                                    maxConsumerFileSequence = maxSequenceToUpdate
                                }
                            }
                        }
                        else -> {}
                    }
                } else {
                    // An entry without an event is logged and skipped, and the rest of the batch
                    // is still processed.
                    Log2.e("AmsMessages", ErrorCode.ERR_00000078,
                        "received message with empty event! continuing to next message.. ")
                }
            }
            Log2.i("AmsMessages",
                "dialogId = " + dialogId + ", responseMessages.size()  = " + localCommandUi
                    .size)
            // Pending quick replies are written to preferences unless the SDK state reports this
            // dialog as closed.
            if (chatController.quickReplies != null && !SdkInstanceHolder.getInstance().state.isDialogClosed(dialogId)) {
                Log2.i("AmsMessages", "QuickReplies exist in the received message, write to SharedPrefs")
                chatController.quickReplies.writeToPreferences()
            }
            // A deferred READ becomes one in-memory range update and one database command, both
            // built from the highest READ sequence.
            if (maxReadStateSequence > -1) {
                Log2.i("AmsMessages", "dialogId = " + dialogId + ", maxReadStatusSequence = " + maxReadStateSequence)
                statusUpdates.add(DialogController.StatusUpdate(dialogId, TreeSet<Int>(),
                    MessageStatus.READ, maxReadStateSequence))
                messageCommands.add(DialogController.createStatusUpdateCommand(chatController, dialogId,
                    MessageStatus.READ,
                    maxReadStateSequence))
            }
            // A deferred RECEIVED is added only when it is above the READ maximum. With READ at
            // 10, an accept maximum of 8 is dropped and 12 is kept.
            if (maxAcceptStatusSequence > -1 && maxAcceptStatusSequence > maxReadStateSequence) {
                Log2.i("AmsMessages", "dialogId = " + dialogId + ", maxAcceptStatusSequence = " + maxAcceptStatusSequence)
                statusUpdates.add(DialogController.StatusUpdate(dialogId, TreeSet<Int>(),
                    MessageStatus.RECEIVED, maxAcceptStatusSequence))
                messageCommands.add(
                    DialogController.createStatusUpdateCommand(chatController, dialogId,
                        MessageStatus.RECEIVED, maxAcceptStatusSequence))
            }
            // Status updates are ordered by StateComparator before any listener or
            // applyStatusUpdates sees them.
            statusUpdates.sortWith(StateComparator())
            // In history mode no listener is told here; the rows go to onHistoryBatchProcessed
            // after the commands have run. Otherwise listeners are notified before the database
            // commands execute.
            synchronized(chatController) {
                if (!historyMode) {
                    val endState = chatController.messaging.viewParams.stateToDisplay
                    // For an open conversation, rows are delivered as added unless the view's end
                    // state to display is CLOSE.
                    if (conversation.isOpen()) {
                        if (endState != ConversationEndState.CLOSE) {
                            DialogController.notifyMessagesAdded(
                                chatController, brandId, messageRows, statusUpdates)
                        }
                    } else {
                        var hasUnknownMessages = false
                        // For a closed post-survey conversation whose survey history is not
                        // loaded, rows newer than the oldest known conversation mark the batch as
                        // having unknown messages. They are shown only if the end state is not
                        // OPEN and the conversation passes isRecentConversation.
                        if (conversation.type == ConversationPhase.POST_SURVEY) {
                            if (!chatController.postSurveyHistoryLoaded) {
                                // Once this flag is true it is never queried again.
                                // mainHistoryLoaded below is cached the same way.
                                chatController.postSurveyHistoryLoaded = chatController.isHistoryLoaded(
                                    ConversationPhase.POST_SURVEY)
                            }
                            if (!chatController.postSurveyHistoryLoaded && DialogController.getFirstUnknownTimestamp(
                                    chatController, messageRows) > chatController.getOldestConversationTimestamp()) {
                                hasUnknownMessages = true
                                if (endState != ConversationEndState.OPEN && isRecentConversation(
                                        conversation)) {
                                    DialogController.notifyMessagesAdded(
                                        chatController, brandId,
                                        messageRows, statusUpdates)
                                    DialogController.onConversationDisplayed(chatController, conversation)
                                }
                            }
                        }
                        // The main-history path runs only when the post-survey path did not claim
                        // the batch.
                        if (!hasUnknownMessages) {
                            if (!chatController.mainHistoryLoaded) {
                                chatController.mainHistoryLoaded = chatController.isHistoryLoaded(ConversationPhase.MAIN)
                            }
                            // When main history is loaded and the batch is not newer than the
                            // oldest known conversation, the stored conversation state decides
                            // whether the rows are shown.
                            if (chatController.mainHistoryLoaded && DialogController.getFirstUnknownTimestamp(
                                    chatController,
                                    messageRows) <= chatController.getOldestConversationTimestamp()) {
                                // The state column holds an ordinal of ConversationStatus. An
                                // out-of-range value is read as CLOSE, and a missing row or
                                // failing query gives false.
                                val isOpenConversation = try {
                                    chatController.messaging.conversationRepository.database.rawQuery(
                                        "SELECT state FROM conversations WHERE conversation_id = ?  LIMIT 1",
                                        conversation.conversationId).use { cursor ->
                                        if (!cursor.moveToFirst() || cursor.count != 1) {
                                            false
                                        } else {
                                            val stateIndex = cursor.getInt(0)
                                            val states = ConversationStatus.values()
                                            (if (states.size > stateIndex) states[stateIndex] else ConversationStatus.CLOSE) == ConversationStatus.OPEN
                                        }
                                    }
                                } catch (e: Exception) {
                                    false
                                }
                                // Here the rows are sorted with DialogOrderComparator, the status
                                // updates are applied to them directly, and they are handed over
                                // as loaded messages instead of going through notifyMessagesAdded.
                                if (isOpenConversation && endState != ConversationEndState.CLOSE && isRecentConversation(
                                        conversation)) {
                                    Collections.sort(messageRows,
                                        DialogOrderComparator())
                                    DialogController.applyStatusUpdates(messageRows,
                                        statusUpdates)
                                    chatController.getListener().onMessagesLoaded(messageRows)
                                    DialogController.onConversationDisplayed(chatController, conversation)
                                }
                            } else if (endState != ConversationEndState.OPEN && isRecentConversation(
                                    conversation)) {
                                DialogController.notifyMessagesAdded(
                                    chatController, brandId, messageRows, statusUpdates)
                                DialogController.onConversationDisplayed(chatController, conversation)
                            }
                        }
                    }
                }
            }
            // Each command's value sets are passed to ImageCleaner.clean, chosen by getKind. If a
            // command's class does not match its kind, the as? cast gives null and that command is
            // left unchanged.
            for (command in messageCommands) {
                when (command.getKind()) {
                    0 -> {
                        val insertCommand = command as? InsertCommand
                        if (insertCommand != null) {
                            ImageCleaner.clean(insertCommand.values)
                        }
                    }
                    1 -> {
                        val updateByEventCommand = command as? UpdateByEventCommand
                        if (updateByEventCommand != null) {
                            ImageCleaner.clean(updateByEventCommand.values)
                        }
                    }
                    2 -> {
                        val updateCommand = command as? UpdateCommand
                        if (updateCommand != null) {
                            ImageCleaner.clean(updateCommand.secondaryValues)
                            ImageCleaner.clean(updateCommand.values)
                        }
                    }
                }
            }
            // Every insert and update collected in this batch, including welcome and form
            // commands, is run in one call, after listeners have already been notified.
            chatController.database.executeCommands(messageCommands)
            // The acknowledged sequence is 0 unless maxSequence is above 1. A maxSequence of 1 or
            // -1 gives 0, and 5 gives 5.
            var unreadAckMessageSequence = 0
            if (maxSequence > 1) {
                unreadAckMessageSequence = maxSequence
            }
            // Only history batches report here, with the rows built from this batch.
            if (historyMode) {
                DialogController.onHistoryBatchProcessed(chatController, surveyShown,
                    dialogId,
                    unreadAckMessageSequence, maxConsumerFileSequence,
                    messageRows)
            }
            val controller = chatController
            val consumerInfo = controller.messaging
            // The badge flag chooses between clearing the badge and requesting the unread count
            // with UnreadCountCallback. Any exception while starting the count request is logged
            // and not rethrown.
            if (FeatureFlags.getBoolean(R.bool.lp_pusher_clear_badge_count)) {
                if (FeatureFlags.getBoolean(R.bool.lp_pusher_clear_badge_count)) {
                    val badgeClearTask = BadgeClearTask(brandId,
                        consumerInfo)
                    badgeClearTask.execute()
                }
            } else {
                try {
                    val task = UnreadBadgeCommand(
                        consumerInfo, brandId, null,
                        UnreadCountCallback(controller, dialogId, brandId,
                            sessionToken))
                    task.execute()
                } catch (e: Exception) {
                    Log2.exception(
                        "AmsMessages", ErrorCode.ERR_00000082,
                        "sendReadAckToPusherIfRequired: Failed to send read acknowledgement to pusher. ",
                        e)
                }
            }

            // The unread acknowledgement task runs for every non-null batch, even one whose events
            // were all skipped.
            val unreadAckTask =
                UnreadAckTask(chatController, conversationId, userId, brandId)
            TaskExecutor.execute(unreadAckTask)
            return null
        }
        // A null batch reaches this line directly, without side effects.
        return null
    }

    /**
     * Adds side effects for form messages. An invitation registers a READY FormState in the forms
     * map, keyed by the invitation URL. A submission for a known form marks it submitted and
     * appends a command setting that form's row to SUBMITTED. Other content types do nothing.
     * addMessage calls this before appending the message's own command, so any submission update
     * comes first in the list.
     */
    fun collectFormCommands(msgUi: MessageContent,
                            msg: ChatMessage2,
                            brandId: String,
                            commandList: ArrayList<DbCommand>,
                            pciMessageMetaData: JSONObject?) {
        val contentType = msgUi.getMessageType()
        val controller = chatController
        if (contentType == MessageContent.ChatMessageType.FORM_INVITATION) {
            // The cast is safe only because of the type check above it.
            val invitation = msgUi as FormInvitationMessage
            Log2.i("AmsMessages",
                "onResult: new form obj to DB getMessage " + Log2.describe(invitation.getMessage()))
            val messaging = controller.messaging
            val forms = messaging.forms
            val formId = invitation.url
            val formDialogId = msg.dialogId
            val invitationId = invitation.description
            val title = invitation.title
            // A missing account leaves tokenizerUrl null, and the form is still created.
            val account = messaging.accountsController.getAccount(brandId)
            val tokenizerUrl: String?
            if (account == null) {
                Log2.e("AccountsController", ErrorCode.ERR_00000162,
                    "getTokenizerUrl: getAccount returns null for brand with id: " + brandId)
                tokenizerUrl = null
            } else {
                tokenizerUrl = account.getServiceUrl("tokenizer")
            }
            val serverSequence = msg.serverSequence
            val eventId = msg.eventId
            // The form copies identifiers from the stored message, namely dialog, sequence and
            // eventId, so a later submission can find the message row by eventId.
            val form = FormState()
            form.dialogId = formDialogId
            form.sessionToken = sessionToken
            form.formId = formId
            form.invitationId = invitationId
            form.title = title
            form.tokenizerUrl = tokenizerUrl
            form.brandId = brandId
            form.serverSequence = serverSequence
            form.status = FormState.FormStatus.READY
            form.eventId = eventId
            form.locale = LocaleInfo.getInstance().getLocaleTag()
            form.hideLogo = FeatureFlags.getBoolean(R.bool.pci_form_hide_logo)
            form.fontName = FeatureFlags.getString(R.string.pci_form_font_name)
            form.metadata = pciMessageMetaData
            Log2.i("Form", "New form was created: " + form)
            val formsMap = forms.forms
            Log2.i("FormsManager", "form add with id: " + formId + " map size: " + formsMap.size)
            // An existing entry under the same form id is replaced.
            if (formsMap != null) {
                formsMap.put(formId, form)
            }
        }
        // The invitation and submission checks are independent. A message matching neither leaves
        // commandList untouched.
        if (msgUi.getMessageType() == MessageContent.ChatMessageType.FORM_SUBMISSION) {
            val formSubmitUi = msgUi as FormSubmissionMessage
            val tempEventId = formSubmitUi.formId
            // A submission for an unknown form id adds no command and leaves the stored status as
            // it is.
            val formState = controller.messaging.forms.getForm(tempEventId)
            if (formState != null) {
                controller.messaging.forms.submitForm(tempEventId, formSubmitUi.formName)
                Log2.i(
                    "AmsMessages",
                    "Updating message: This message need to be update with message: ")
                val updateValues = ContentValues()
                updateValues.put("status", MessageStatus.SUBMITTED.ordinal)
                // The row is located by the eventId saved when the invitation was registered, not
                // by the submission message's own eventId.
                commandList.add(UpdateByEventCommand(updateValues,
                    "eventId=?",
                    arrayOf(formState.eventId.toString())))
            }
        }
    }

    /**
     * Attaches a MessageInsertListener only to commands for FILE content, passing this task, the
     * command, the message id, the content and the conversation id. Other content leaves the
     * command's listener as it is.
     */
    fun attachFileListener(msgUi: MessageContent,
                           messageCommand: DbCommand,
                           messageId: String) {
        if (msgUi.getMessageType() == MessageContent.ChatMessageType.FILE) {
            messageCommand.listener = MessageInsertListener(this, messageCommand, messageId,
                msgUi, conversationId)
        }
    }

    /**
     * Builds and queues a welcome or proactive message row for the event's dialog, using the
     * eventId dialogId + "-wm". The row is queued as an UpdateCommand that carries both insert and
     * update values, and it is always added to the display rows. The listener is told right away
     * only when the active dialog is this message's dialog.
     */
    fun addWelcomeMessageToDB(messageCommands: ArrayList<DbCommand>, messages: ArrayList<FullMessageRow>, type: MessageType2, commandUi: MessagingEvent, msgUi: TextMessage, typeDescription: Int, welcomeMessageType: String) {
        val contentMsg = msgUi.text
        // welcome messages are stored with -4, proactive ones with -5
        val sequence = if ("Proactive".equals(welcomeMessageType,
                ignoreCase = true)) -5 else -4
        val activeWelcomeMessageUI = chatController.messaging.conversationService.getActiveDialog()
        // The welcome row is placed 2 ms before the event, then adjusted by
        // resolveWelcomeTimestamp for the dialog.
        val endIndex: Long = commandUi.serverTimestamp + clockDiff - 2L
        val messageEventId = StringBuilderUtils.appendStrings(commandUi.dialogId, "-wm", StringBuilder())
        Log2.i("AmsMessages",
            "addWelcomeMessageToDB: " + Log2.describe(MessageContent.normalizeText(contentMsg)) + " made-up eventId: " + messageEventId)
        val selection = StringBuilder("(dialogId = ? AND serverSequence = ? )")
        val msg = createMessage(MessageContent.normalizeText(contentMsg),
            MessageStatus.RECEIVED, type, commandUi, messageEventId,
            MessageUtils.contentTypeToString(typeDescription))
        msg.serverSequence = sequence
        msg.timeStamp = chatController.resolveWelcomeTimestamp(endIndex, commandUi.dialogId)
        val messageContentValues = DialogController.toContentValues(msg)
        val updateContentValues = DialogController.toInsertValues(messageContentValues, msg)
        var shouldUpdateUi = false
        // When the message belongs to the active dialog, the selection also matches the row whose
        // eventId is the literal KEY_WELCOME_DIALOG_ID-wm. The update values then rewrite eventId
        // to the real one, and the UI is notified.
        if (activeWelcomeMessageUI != null && TextUtils.equals(activeWelcomeMessageUI.dialogId, msg.dialogId)) {
            selection.append(" OR eventId = \"KEY_WELCOME_DIALOG_ID-wm\"")
            messageContentValues.put("eventId", messageEventId)
            shouldUpdateUi = true
        }
        // The selection arguments bind this task's dialogId and the -4 or -5 sequence.
        messageCommands.add(UpdateCommand(updateContentValues,
            messageContentValues,
            selection.toString(),
            arrayOf(dialogId, sequence.toString())))
        val welcomeMessageUI = FullMessageRow(msg, null, null)

        //if this is message we display - and not old WM or PWMs replying to other dialogId
        if (shouldUpdateUi) {
            // A time inside the loaded history updates an existing row on screen; otherwise the
            // message is delivered as newly received.
            if (DialogController.isWithinLoadedHistory(chatController, msg.timeStamp)) {
                chatController.getListener().onMessageUpdated(welcomeMessageUI)
            } else {
                chatController.getListener().onMessageReceived(welcomeMessageUI)
            }
        }
        messages.add(welcomeMessageUI)
    }

    /**
     * Builds a ChatMessage2 for this task's dialog and refines its type from the content. An AGENT
     * message with markdown becomes AGENT_MARKDOWN_HYPERLINK. A CONSUMER, CONSUMER_MASKED or AGENT
     * message containing a URL gets the matching URL type. Finally, an originator listed among the
     * brand's bot consumers gets the bot variant of the refined type.
     */
    fun createMessage(contentMsg: String,
                      status: MessageStatus,
                      type: MessageType2,
                      commandUi: MessagingEvent,
                      messageEventId: String,
                      contentType: String): ChatMessage2 {
        var newType = type
        val clockDiff = clockDiff

        if (type == MessageType2.CONSUMER || type == MessageType2.CONSUMER_MASKED ||
            type == MessageType2.AGENT) {
            // Markdown is checked first, so agent markdown that also contains a URL stays
            // AGENT_MARKDOWN_HYPERLINK. Consumer messages with markdown fall through to the URL
            // check.
            if (MarkdownUtilsKt.isMarkdownMessage(contentMsg) && type == MessageType2.AGENT) {
                newType = MessageType2.AGENT_MARKDOWN_HYPERLINK
            } else if (findFirstUrl(contentMsg) != null) {
                if (type == MessageType2.CONSUMER) {
                    newType = MessageType2.CONSUMER_URL
                } else if (type == MessageType2.CONSUMER_MASKED) {
                    newType = MessageType2.CONSUMER_URL_MASKED
                } else if (type == MessageType2.AGENT) {
                    newType = MessageType2.AGENT_URL
                }
            }
        }

        // originators stored as bot consumers get the bot variant of the type
        val botConsumers = PreferenceStore.preferences.getStringSet(
            PreferenceStore.keyFor("bot_consumers_id", brandId), HashSet<String>())
        val originatorId = commandUi.originatorId
        val serverTimestamp = commandUi.serverTimestamp
        // The bot mapping is applied after the URL refinement, so a bot sending a link gets the
        // bot variant of AGENT_URL.
        val finalType = if (botConsumers.contains(originatorId)) MessageType2.asBotType(newType) else newType
        // The stored time is the server time plus clockDiff, without the 2 ms shift used for
        // welcome rows.
        val endIndex: Long = serverTimestamp + clockDiff
        val message =
            ChatMessage2(commandUi.originatorId, contentMsg, endIndex, dialogId, messageEventId, finalType, status,
                commandUi.sequence, contentType, ChatExtra.NONE)
        Log2.i("AmsMessages", "creating message '" + Log2.describe(contentMsg) + "', seq: " + commandUi.sequence + ", at time: " + serverTimestamp + ", dialogId: " + dialogId + ", clock diff: " + clockDiff + " = " + endIndex
        )
        return message
    }

    /**
     * add message to local batch
     */
    fun addMessage(messageCommands: ArrayList<DbCommand>, msgs: ArrayList<FullMessageRow>, status: MessageStatus, type: MessageType2, commandUi: MessagingEvent, msgUi: MessageContent, contentType: Int, headers: JSONArray?) : ChatMessage2 {
        // Builds the message and queues one database command for it, then appends its display row
        // with the originator's avatar. The returned ChatMessage2 carries the refined type used by
        // the caller.
        val sequence = commandUi.sequence

        var eventId: String? = commandUi.eventId
        // Only consumer types get an eventId derived from the sequence. For dialog d1 and sequence
        // 12 it is "d1-12". Other types keep a null eventId, which sends them down the
        // generated-id path below.
        if (MessageType2.isConsumerType(type) && eventId == null) {
            // make up an eventId from dialogId and sequence
            eventId = "$dialogId-$sequence"
        }

        var pciMessageMetadata: JSONObject? = null
        // PCI metadata is passed only to collectFormCommands. A malformed header array is logged
        // and treated as having no metadata.
        if (headers != null) {
            try {
                pciMessageMetadata = findPciMessageMetadata(headers)
            } catch (e: JSONException) {
                Log2.v("AmsMessages", "Got exception when parsing to get pciMessageMetadata " + (e.message ?: ""))
                pciMessageMetadata = null
            }
        }

        val controller = chatController
        val msg: ChatMessage2
        // With no eventId, a fresh id is generated and the row is matched by dialog and
        // serverSequence instead. The UpdateCommand carries both the insert and the update value
        // sets.
        if (TextUtils.isEmpty(eventId)) {
            val newEventId = IdGenerator.newId()
            Log2.i("AmsMessages", "no event id for message: " + Log2.describe(msgUi.toPreviewText()) + " creating event id: " + newEventId)
            msg = createMessage(msgUi.toPreviewText(), status, type, commandUi, newEventId,
                MessageUtils.contentTypeToString(contentType))
            val messageContentValues = DialogController.toContentValues(msg)
            val updateContentValues = DialogController.toInsertValues(messageContentValues, msg)
            val command = UpdateCommand(
                updateContentValues, messageContentValues, "dialogId = ? AND serverSequence = ?", arrayOf(dialogId, sequence.toString()))
            attachFileListener(msgUi, command, msg.eventId)
            collectFormCommands(msgUi, msg, brandId, messageCommands, pciMessageMetadata)
            messageCommands.add(command)
        } else {
            // With an eventId, an existing row is looked up by eventId, and the outcome picks
            // update, skip or insert.
            val contentSelection = "eventId = ?"
            msg = createMessage(msgUi.toPreviewText(), status, type, commandUi, eventId!!,
                MessageUtils.contentTypeToString(contentType))
            val contentArgs = arrayOf(msg.eventId)
            val cursor = controller.database.query(contentSelection, null, contentArgs,
                null)
            if (cursor != null && cursor.count > 0) {
                val isWelcomeMessage = msg.eventId?.endsWith("-wm") == true
                // Only the fields that differ from the stored row are updated. Rows whose eventId
                // ends in "-wm" are flagged as welcome rows for the comparison.
                val contentValues = DialogController.diffValues(msg, cursor, isWelcomeMessage)
                if (contentValues.size() > 0) {
                    Log2.i("AmsMessages",
                        "Updating message: This message need to be update with message: " + Log2.describe(msg))
                    val messageArgs = arrayOf(
                        msg.eventId.toString())
                    val command: DbCommand = UpdateByEventCommand(contentValues, "eventId=?", messageArgs)
                    attachFileListener(msgUi, command, msg.eventId)
                    collectFormCommands(msgUi, msg, brandId, messageCommands, pciMessageMetadata)
                    messageCommands.add(command)
                } else {
                    Log2.i("AmsMessages",
                        "Updating message: Skip updating this message since its already exist" + Log2.describe(msg))
                    // An unchanged message with serverSequence 0 starts an asynchronous welcome
                    // dialog load with -5 and timestamp 0. No database command is queued for it.
                    if (msg.serverSequence == 0) {
                        val task =
                            WelcomeDialogLoader(controller, -5)
                        val paginationAsyncTask = AsyncRequest<Any>(
                            task)
                        paginationAsyncTask.callback = TempDialogIdCallback(
                            controller, dialogId, 0L, -5)
                        paginationAsyncTask.execute()
                    }
                }
            } else {
                // A row not found by eventId is inserted, with eventId added to the values
                // explicitly.
                val contentValues = DialogController.toContentValues(msg)
                contentValues.put("eventId", msg.eventId)
                val command: DbCommand = InsertCommand(contentValues)
                attachFileListener(msgUi, command, msg.eventId)
                collectFormCommands(msgUi, msg, brandId, messageCommands, pciMessageMetadata)
                messageCommands.add(command)
            }
            // The cursor is closed after every branch, including the skip branch. A null cursor is
            // treated as "no row found".
            cursor?.close()
        }
        // The avatar comes from a synchronous originator lookup. A null result leaves the row
        // without an avatar, and the row is still added.
        val participant = OriginatorMessageLoader(controller.messaging.consumerInfo, msg.originatorId).load() as ProfileRequest?
        val avatarUrl = participant?.avatarUrl
        msgs.add(FullMessageRow(msg, avatarUrl, null))

        return msg
    }

    /**
     * Returns true when the conversation falls inside the configured retention window. maxDays of
     * -1 means there is no limit. Depending on the retention mode, the window is measured against
     * the conversation's end time or its start time.
     */
    fun isRecentConversation(dialog: DialogModel): Boolean {
        var shouldAdd = true
        val controller = chatController.messaging.viewParams
        val conversationsRetentionPeriod: Int = controller.maxDays
        if (conversationsRetentionPeriod != -1) {
            val conversationsRetentionMode = controller.maxDaysType
            // The window length is days times 86400000 ms. For example, 30 days gives
            // 2,592,000,000 ms, and anything starting or ending at or before now minus that is not
            // recent.
            val targetDateTimestamp: Long = conversationsRetentionPeriod * 86400000L
            val currentDateTimestamp = System.currentTimeMillis()
            val retentionBoundaryTimestamp = currentDateTimestamp - targetDateTimestamp
            shouldAdd = (
                    if (conversationsRetentionMode == RetentionMode.endConversationDate) dialog.endTimestamp else dialog.startTimestamp) > retentionBoundaryTimestamp
        }
        return shouldAdd
    }

    companion object {
        /**
         * Each chunked status statement binds up to 996 sequences plus dialogId and status, so at
         * most 998 arguments.
         */
        private const val MAX_VARIABLES_NUMBER = 996

        @JvmStatic
        fun findPciMessageMetadata(systemMetadata: JSONArray?): JSONObject? {
            if (systemMetadata == null || systemMetadata.length() <= 0) {
                return null
            }
            for (i in 0 until systemMetadata.length()) {
                val systemMetadataElement = systemMetadata.getJSONObject(i)
                if (systemMetadataElement == null) {
                    continue
                }
                val keyValue = systemMetadataElement.optString("type")
                val sendPciMessageMetadata = "SendPCIMessage".equals(
                    keyValue, ignoreCase = true)
                if (sendPciMessageMetadata) {
                    Log2.i("AmsMessages",
                        "found PCI message metadata: $systemMetadataElement")
                    return systemMetadataElement
                }
            }
            return null
        }
    }
}
