package app.agent

import app.audio.ChatExtra
import app.audio.PendingOffset
import app.chat.command.BaseCommand
import model.ChatStateEvent
import model.ConversationPhase
import app.common.Log2
import app.conversation2.ChatMessage2
import app.conversation2.ConversationData
import app.conversation2.DialogModel
import app.conversation2.DialogSequenceOverwriter
import model.Channel
import dialog.DialogData
import async.TaskExecutor
import app.messaging.callbacks.Account2
import app.messaging.tasks.QuaraRaManager
import storage.PreferenceStore

/**
 * Records the end of a quarara dialog as a system message in the main dialog, then hands the
 * dialog to the conversation service.
 */
class QuaraRaSaveTask(controller: Account2, brandId: String, val conversationData: ConversationData, val quararaDialog: DialogModel, isBatchMode: Boolean) : BaseCommand(controller, brandId, conversationData.conversationId, quararaDialog.dialogId, isBatchMode) {

    override fun execute() {
        // 1. Insert a quarara ended system message into the main dialog
        var mainDialog: DialogData? = null

        // Find main dialog
        conversationData.dialogs.let { dialogData ->
            for (dialog in dialogData) {
                // The first MAIN dialog wins. Without one, step 1 is skipped entirely.
                if (dialog.dialogType == ConversationPhase.MAIN) {
                    mainDialog = dialog
                    break
                }
            }
        }

        // Find quarara dialog in conversation data
        var quaraRaDialog: DialogData? = null
        conversationData.dialogs.let { dialogData ->
            for (dialog in dialogData) {
                // This is the stored copy, unlike the quararaDialog parameter. A stored copy with
                // metadata means the dialog was already saved, so no second message is inserted.
                if (dialog.dialogId == quararaDialog.dialogId) {
                    quaraRaDialog = dialog
                    break
                }
            }
        }

        val account = context

        if (mainDialog != null) {
            // Check if quarara dialog is already stored in db (exists in conversation data and has metadata)
            if (quaraRaDialog == null || quaraRaDialog?.metadata == null) {
                // Check if transcendent messages are disabled
                if (!PreferenceStore.instance.getBooleanPref("enable_transcendent_messages_preference_key", "appLevelPreferences", true)) {
                    Log2.logger.info("QuaraRaManager", "saveHistoricalQuararaDialog: transcendent messages are disable, skipping saving")
                } else if (quararaDialog.isOpen) {   // Check if it's actually open
                    Log2.logger.info("QuaraRaManager", "saveHistoricalQuararaDialog: quarara dialog is open, skipping saving")
                } else if (mainDialog?.isOpen == true) {
                    Log2.logger.info("QuaraRaManager", "saveHistoricalQuararaDialog: main dialog is open, skipping saving")
                } else {
                    // A consumer close picks the consumer-specific string key. Any other reason
                    // uses the generic one.
                    val msgResId: String = if (quararaDialog.closeReason == ChatStateEvent.CONSUMER) {
                        "COLLABORATION_CALL_ENDED_BY_CONSUMER"
                    } else {
                        "COLLABORATION_CALL_ENDED"
                    }
                    // May be null; it is passed to the message unchanged.
                    val msg: String? = QuaraRaManager.getQuaraRaString(msgResId)

                    // Create a quararaEnded sys msg
                    val endTimeStamp = PendingOffset.addPendingOffset(quararaDialog.endTimestamp)

                    // Keep the quarara message before the start of the main dialog
                    var startTimeStamp = mainDialog!!.startTimestamp
                    startTimeStamp = PendingOffset.addPendingOffset(startTimeStamp)
                    // Both timestamps get the same offset, so the comparison is consistent. For
                    // example, end 5000 and main start 3000 give 2999, placing the message just
                    // before the main dialog. An end at or before the start is kept.
                    var adjustedTimeStamp = endTimeStamp
                    if (adjustedTimeStamp > startTimeStamp) {
                        adjustedTimeStamp = startTimeStamp - 1
                    }

                    val dialogStartSysMsg: ChatMessage2 = ChatMessage2(
                        quararaDialog.assignedAgentId, msg, adjustedTimeStamp, mainDialog!!.dialogId, quararaDialog.dialogId,
                        ChatMessage2.MessageType2.CONTROLLER_SYSTEM, ChatMessage2.MessageStatus.RECEIVED, -7, "text/plain",
                        ChatExtra.NONE
                    )
                    account.messageStore.addMessage(dialogStartSysMsg, true).execute()
                }
            }
        }

        // 2. Pass the quarara dialog to the conversation service
        val conversationService = account.conversationService
        // Runs whether or not step 1 inserted a message, but only for the QUARARA channel.
        if (quararaDialog.channel == Channel.ChannelType.QUARARA) {
            TaskExecutor.execute(DialogSequenceOverwriter(conversationService, quararaDialog.lastServerSequence, quararaDialog))
        }

        // Called after both steps, whichever branches were taken.
        listener?.onSuccess()
    }
}
