package app.request

import app.conversation2.DialogModel
import app.conversation2.ProfileRequest
import async.AsyncRequest
import com.evdedex.messaging.model.AgentData

/**
 * Tells the host app the agent profile just fetched, with the open state of the dialog it was
 * fetched for (the dialog loaded by the request's dialog id).
 */
class AgentDetailsCallback(val request: AgentProfileRequest, val profile: ProfileRequest) :
    AsyncRequest.ResultCallback<DialogModel?> {

    override fun onResult(result: DialogModel?) {
        val agentData = AgentData().apply {
            firstName = profile.firstName
            lastName = profile.lastName
            avatarUrl = profile.avatarUrl
            employeeId = profile.employeeId
            nickname = profile.nickname
            agentId = profile.id
        }
        request.dataModel.onAgentDetails(agentData, result?.isOpen() == true)
    }
}
