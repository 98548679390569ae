/*
 * Runs after a stored participant profile lookup finishes and decides whether to ask for the
 * participant's details or return the stored profile. A null result leads to both a placeholder
 * save task and a request. A stored profile leads to a request when all its name fields are empty
 * or forceReload is set. Otherwise the stored profile goes to the callback, if one was given.
 */
package app.conversation2;

import android.text.TextUtils;

import app.broadcast2.Callback2;
import app.common.Log2;
import async.AsyncRequest;
import async.TaskExecutor;
import app.profile.ConversationInfo;

/**
 * Handler for loading conversation participants
 */
public final class ConversationLoadCallback implements AsyncRequest.ResultCallback {


    public final ConversationUtils utils;
    public final String conversationId;
    public final Callback2 callback;
    public final String targetId;
    public final String participantName;
    public final boolean isNewConversation;
    public final ConversationInfo.ParticipantKind requestInfo;
    public final boolean forceReload;

    public ConversationLoadCallback(ConversationUtils utils, ConversationInfo.ParticipantKind role, String conversationId, String participantName, String agentId, boolean isNewConversation, Callback2 callback, boolean forceReload) {
        this.utils = utils;
        this.conversationId = conversationId;
        this.callback = callback;
        // The constructor's agentId argument is kept as targetId, which becomes the first argument
        // of sendUpdateUserRequest.
        this.targetId = agentId;
        this.isNewConversation = isNewConversation;
        this.participantName = participantName;
        this.requestInfo = role;
        this.forceReload = forceReload;
    }


    @Override
    public void onResult(Object data) {
        final ProfileRequest request = (ProfileRequest) data;

        // A null result gets a placeholder profile with empty names for this conversation. The
        // placeholder is queued for saving before the real details are requested.
        if (request == null) {
            ProfileRequest pRequest = new ProfileRequest("", "", requestInfo);
            pRequest.conversationId = conversationId;

            //add to display list and get profile data on it
            TaskExecutor.execute(new UserProfileUpdateTask(utils.getAccount().consumerInfo, pRequest));
            Log2.logInfo("ConversationUtils", "First time bringing information for another participant that joined conversation " + participantName);
            utils.sendUpdateUserRequest(targetId, conversationId, participantName, isNewConversation, callback);
        } else {
            // Because && binds tighter than ||, forceReload alone is enough to send a request; a
            // stored profile whose firstName is "Ann" is still requested again when forceReload is
            // true.
            if (TextUtils.isEmpty(request.firstName) && TextUtils.isEmpty(request.lastName) && TextUtils.isEmpty(request.nickname) || forceReload) {
                utils.sendUpdateUserRequest(targetId, conversationId, participantName, isNewConversation, callback);
            } else if (callback != null)
                callback.onSuccess(request);

        }
    }
}
