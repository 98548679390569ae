/*
 * Asks the server, over the socket, to swap the consumer on the latest open conversation by
 * removing the old consumer id and adding the new one as participants. execute() first returns
 * early when the account has step up disabled, then gathers both consumer ids and the stored
 * conversation id and sends a ConversationFieldRequest whose answer goes to UpdateFieldCallback.
 * The task reports back through callback: onSuccess when step up is off, when data is missing, on
 * a server success or on the known open-conversation failure, and onError for any other failure.
 */
package app.agent

import app.chat.request.ConversationFieldRequest
import app.common.Log2
import app.conversation2.ConversationField
import app.messaging.callbacks.Account2
import app.messaging.callbacks.ConversationFieldType
import app.audio.ChatExtra
import app.validation.DbEncryptionHelper
import storage.PreferenceStore
import app.socket.SocketManager
import app.errors.ErrorCode
import app.broadcast2.Callback2

class UpdateConversationFieldTask(val controller: Account2) : SessionSetupTask() {

    var conversationId: String? = null
    val tag = "UpdateConversationFieldTask"
    val stepUpFailureMessage = "Failed to update conversation field, response: Consumer step up failed.  User already has open conversation"
    val participantsChangeKey = "ParticipantsChange"
    val addValue = "ADD"
    val removeValue = "REMOVE"
    val consumerValue = "CONSUMER"

    public override fun execute() {
        Log2.logger.debug(tag, "Running UpdateConversationFieldTask task...")

        // Make sure step up is actually enabled
        val account = controller.accountsController.getAccount(sessionId)
        // Only an explicit false skips; if the account is not found the comparison is false and
        // the request is still prepared.
        if (account?.stepUpEnabled == false) {
            callback.onSuccess()
            Log2.logger.info(tag, "Step up disabled. No request")
            return
        }
        Log2.logger.debug(tag, "Step up is enabled. Send request to update conversation participants")

        // Prepare UpdateConversationFieldReq
        val entityType = consumerValue
        val fieldName = participantsChangeKey
        val fieldList = mutableListOf<ConversationField>()
        try {
            val consumerInfo = controller.consumerInfo
            val oldId: String? = consumerInfo?.oldConsumerId
            val newId: String? = consumerInfo?.getConsumerId(sessionId)
            // This local shadows the property; the assignment to this.conversationId below copies
            // it over, because the check after the try reads the property.
            var conversationId: String? = null
            if (controller.conversationRepository != null) {
                // Read only when the controller has a conversation repository, otherwise the id
                // stays null and the missing-data path follows.
                conversationId = DbEncryptionHelper.decrypt(
                    ChatExtra.VERSION_1,
                    PreferenceStore.instance.getString(
                        "latest_open_conversation_id",
                        sessionId,
                        ""))
            }

            // Construct fields if all data exists
            if (oldId.isNullOrEmpty() || newId.isNullOrEmpty() || conversationId.isNullOrEmpty()) {
                Log2.logger.warning(tag, "Missing data to form ConversationField. oldConsumerId: " + oldId + ", newConsumerId: " + newId + ", cachedConversationId: "
                                + conversationId)
            } else {
                this.conversationId = conversationId
                // The old consumer is removed before the new one is added, both as
                // ParticipantsChange fields of the CONSUMER entity.
                fieldList.add(ConversationField(fieldName, removeValue, oldId, entityType))
                fieldList.add(ConversationField(fieldName, addValue, newId, entityType))
            }
        } catch (ex: Exception) {
            // Any exception here leaves fieldList empty, so the check below takes the missing-data
            // path.
            Log2.logger.warning(tag, "Failed to get data to form ConversationField. " + ex)
        }
        val socketUrl = controller.accountsController.getConnectionUrl(sessionId)
        if (fieldList.isEmpty() || socketUrl.isNullOrEmpty() || conversationId.isNullOrEmpty()) {
            Log2.logger.warning(tag,
                    "Cannot update conversation field. conversationFieldList size: " + fieldList.size + ", socketUrl: " + socketUrl
                            + ", conversationId: " + conversationId)
            // Missing data is reported as a connection error for the session, yet the task's
            // callback still gets onSuccess.
            controller.connections?.handleConnectionError(sessionId, Exception("Failed to update conversation field. Missing data."))
            callback.onSuccess()
        } else {
            val ufReq = ConversationFieldRequest(socketUrl, conversationId!!, fieldList)
            ufReq.callback = UpdateFieldCallback()
            Log2.logger.info(tag, "Updating conversation participants")
            SocketManager.getInstance().sendRequest(ufReq)
        }
    }

    inner class UpdateFieldCallback : Callback2<Any?, Throwable> {
        override fun onError(e: Throwable?) {
            Log2.logger.errorWithCode(tag, ErrorCode.ERR_00000164, "Failed to update conversation field, response: " + e)
            // Clear the step up flag
            controller.accountsController.getAccount(sessionId)?.stepUpRequested = false
            // Trigger a connection error if step up failed because the user already has an open conversation
            val error =
                if (e != null && !e.message.isNullOrEmpty())
                    // Whitespace is stripped from both messages so only spacing can differ; the
                    // constant with two spaces after "failed." matches a server message with one.
                    e.message!!.replace(Regex("\\s"), "")
                else
                    ""
            val errorToMatch =
                if (stepUpFailureMessage?.isNotEmpty() == true)
                    stepUpFailureMessage.replace(Regex("\\s"), "")
                else
                    ""
            if (error == errorToMatch) {
                // The known open-conversation failure becomes a connection error and the task
                // still succeeds; every other error goes to onError as UPDATE_CONVERSATION_FIELD.
                controller.connections?.handleConnectionError(sessionId, e)
                callback.onSuccess()
                return
            }
            callback.onError(ConversationFieldType.UPDATE_CONVERSATION_FIELD, e)
        }

        override fun onSuccess(respBody: Any?) {
            respBody as String?
            Log2.logger.info(tag, "Successfully updated conversation fields: $respBody")
            // The step up flag is cleared on success just as on failure.
            controller.accountsController.getAccount(sessionId)?.stepUpRequested = false
            callback.onSuccess()
        }
    }
}
