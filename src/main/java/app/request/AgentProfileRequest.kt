/*
 * Builds the agent URL from the account's CDN domain, dispatches a GET and turns the JSON reply
 * into a ProfileRequest. On a non-empty reply the profile is queued for storage through
 * UserProfileUpdateTask and then passed to callback. Afterwards, if there is a dialogId, the
 * dialog is looked up asynchronously for AgentDetailsCallback. Bot and controller agents also
 * start an AgentStatusTask. Empty replies and errors go to callback.onError.
 */
package app.request

import android.text.TextUtils
import api.errors.HttpDispatcher
import app.broadcast2.Callback2
import app.broadcast2.Task2
import app.chat.ui.StringLogHelper
import app.common.Log2
import app.conversation2.DialogModel
import app.conversation2.DialogRequestCounter
import app.conversation2.ProfileRequest
import app.conversation2.UserProfileUpdateTask
import app.conversation2.UserType
import app.messaging.callbacks.Account2
import app.tracing.RequestType
import app.errors.ErrorCode
import app.profile.ConversationInfo
import org.json.JSONException
import org.json.JSONObject
import request.GetRequest
import collection.StringBuilderFactory
import async.AsyncRequest
import async.TaskExecutor

/**
 * Fetches an agent profile from the account's CDN domain, caches it and reports it to callback.
 * With a dialogId, the dialog's in-progress counter is raised on dispatch and lowered on any
 * response or error.
 */
class AgentProfileRequest(
    val dataModel: Account2,
    val accountId: String?, val agentId: String?, val dialogId: String?,
    val isFromDialog: Boolean
) : Task2 {

    /**
     * Read only when a response arrives; if it is still null then, the result is dropped without
     * notice.
     */
    var callback: Callback2<ProfileRequest?, Exception?>? = null

    override fun execute() {
        // With an empty domain, execute does nothing: no request is sent, no counter changes and
        // callback is never called.
        val domain = dataModel.accountsController.getServiceUrl(accountId, AC_CDN_DOMAIN)
        if (!TextUtils.isEmpty(domain)) {
            // The path holds the account id, and the agent id is appended as its last segment.
            val url = StringBuilderFactory.builderOf(
                "https://", domain, "/api/account/", accountId, "/configuration/le-users/users/"
            ).append(agentId).toString()
            Log2.d(TAG, "Getting agent details url $url")
            val agentProfileRequest = GetRequest(url, RequestType.ACCDN_USER_DETAILS_REQ)
            agentProfileRequest.timeout = 30000
            agentProfileRequest.callback = object : Callback2<String?, Exception?> {
                override fun onError(exception: Exception?) {
                    Log2.e(TAG, ErrorCode.ERR_000000C6, "JSONException", exception)
                    releaseDialogRequest()
                    callback?.onError(exception)
                }

                override fun onSuccess(result: String?) {
                    // Empty strings and UNKNOWN are the values the profile gets for any field the
                    // JSON leaves out.
                    var agentDetails: String? = ""
                    var firstName: String? = ""
                    var lastName: String? = ""
                    var role: String? = ""
                    var email: String? = ""
                    var profileUrl: String? = ""
                    var userType: UserType? = UserType.UNKNOWN

                    if (!TextUtils.isEmpty(result)) {
                        StringLogHelper.logConcat("onSuccess with agent details ", result, TAG)
                        // The counter is lowered before parsing, so it drops even when the JSON
                        // turns out to be invalid. This does the same work as
                        // releaseDialogRequest.
                        if (!TextUtils.isEmpty(dialogId)) {
                            // Remove from requests in progress list
                            val conversationService = dataModel.conversationService
                            val dialog = conversationService.getDialog(dialogId)
                            if (dialog != null) {
                                val requestsInProgress = dialog.concurrentRequestsCounter - 1
                                Log2.d(
                                    "AmsDialogs",
                                    "removing update request for dialog ID: $dialogId, requests in progress: $requestsInProgress"
                                )
                                dialog.concurrentRequestsCounter = requestsInProgress
                            }
                            val updateDialogsListTask = DialogRequestCounter(
                                conversationService, dialogId,
                                -1
                            )
                            TaskExecutor.execute(updateDialogsListTask)
                        }
                        // Response ok, create the user profile and add it to the cache.
                        var errorObject: JSONException? = null
                        try {
                            val jsonObject = JSONObject(result)
                            profileUrl = jsonObject.optString("pictureUrl")
                            role = jsonObject.optString("nickname")
                            val agentFullName = jsonObject.optString("fullName")

                            if (TextUtils.isEmpty(agentFullName)) {
                                firstName = ""
                            } else {
                                // Only the first two whitespace-separated words are kept. For
                                // example, "Ann Lee Smith" gives firstName "Ann" and lastName
                                // "Lee", and "Smith" is dropped. A single word leaves lastName
                                // empty.
                                val nameSplit = agentFullName.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                                firstName = nameSplit[0]
                                lastName = ""
                                if (nameSplit.size >= 2) {
                                    lastName = nameSplit[1]
                                }
                            }
                            agentDetails = jsonObject.optString("employeeId")
                            email = jsonObject.optString("email")
                            // userTypeId is used as an ordinal of UserType, with 3 when the key is
                            // missing. An index outside the enum falls back to UNKNOWN.
                            val userTypeIndex = jsonObject.optInt("userTypeId", 3)
                            userType = UserType.values().getOrNull(userTypeIndex) ?: UserType.UNKNOWN
                        } catch (e: JSONException) {
                            errorObject = e
                            firstName = null
                            lastName = null
                            profileUrl = null
                            role = null
                            agentDetails = null
                            email = null
                        }
                        // A null userType matches neither BOT nor CONTROLLER, so no
                        // AgentStatusTask is started for an unparsable reply.
                        if (errorObject != null) {
                            Log2.e(AC_USER_DATA, ErrorCode.ERR_000000D2, "JSONException", errorObject)
                            userType = null
                        }

                        var userProfile = ProfileRequest(
                            firstName,
                            lastName,
                            ConversationInfo.ParticipantKind.AGENT
                        )

                        userProfile.nickname = role
                        userProfile.brandId = this@AgentProfileRequest.accountId
                        userProfile.employeeId = agentDetails
                        userProfile.id = this@AgentProfileRequest.agentId
                        userProfile.setAvatarUrl(profileUrl)
                        userProfile.contactInfo.email = email

                        if (userType == UserType.BOT || userType == UserType.CONTROLLER) {
                            TaskExecutor.execute(AgentStatusTask(this@AgentProfileRequest))
                        }
                        // The profile's update task (which stores it) is queued before callback
                        // is told.
                        val consumerInfo = dataModel.consumerInfo
                        TaskExecutor.execute(UserProfileUpdateTask(consumerInfo, userProfile))

                        callback?.onSuccess(userProfile)

                        if (TextUtils.isEmpty(dialogId)) {
                            Log2.d(
                                TAG,
                                "onResult: updating agent details. without conversation id."
                            )
                        } else {
                            // The dialog is fetched through AsyncRequest, and AgentDetailsCallback
                            // receives it together with the new profile.
                            val conversationService = dataModel.conversationService
                            val dialogRequest =
                                AsyncRequest<DialogModel?> { conversationService.getDialog(dialogId) }

                            dialogRequest.callback =
                                AgentDetailsCallback(this@AgentProfileRequest, userProfile)
                            dialogRequest.execute()
                        }
                    } else {
                        releaseDialogRequest()
                        callback?.onError(Exception("Empty response"))
                    }
                }
            }
            HttpDispatcher.dispatch(agentProfileRequest)

            // The +1 is applied after dispatching; the callback paths above apply the matching -1
            // through DialogRequestCounter.
            if (TextUtils.isEmpty(dialogId).not()) {
                // Add it to the list of requests in progress.
                val conversationService = dataModel.conversationService
                // DialogRequestCounter is queued even when the dialog is not found locally.
                val dialog = conversationService.getDialog(dialogId)
                if (dialog != null) {
                    val requestsInProgress = dialog.concurrentRequestsCounter + 1
                    Log2.d(
                        "AmsDialogs",
                        "adding update request in progress for dialog: $dialogId, requests in progress: $requestsInProgress"
                    )
                    dialog.concurrentRequestsCounter = requestsInProgress
                }
                val updateDialogsListTask = DialogRequestCounter(
                    conversationService, dialogId,
                    1
                )
                TaskExecutor.execute(updateDialogsListTask)
            }
        }
    }

    /**
     * Serves the error path and the empty-response path, undoing the +1 from execute. With no
     * dialogId it does nothing.
     */
    private fun releaseDialogRequest() {
        if (TextUtils.isEmpty(dialogId)) return
        val conversationService = dataModel.conversationService
        val dialog = conversationService.getDialog(dialogId)
        if (dialog != null) {
            dialog.concurrentRequestsCounter = dialog.concurrentRequestsCounter - 1
        }
        TaskExecutor.execute(DialogRequestCounter(conversationService, dialogId, -1))
    }

    private companion object {
        const val TAG = "AgentProfileRequest"
        const val AC_USER_DATA = "AcUserData"
        const val AC_CDN_DOMAIN = "acCdnDomain"
    }
}
