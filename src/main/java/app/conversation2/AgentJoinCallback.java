/*
 * Handles the stored profile loaded for one participant of a dialog and decides whether to ask the
 * server for that participant's details. A missing profile gets a placeholder that is shown to the
 * conversation listener and saved on a background executor before the details request goes out. An
 * existing profile triggers the request only when it has no names or a refresh is forced. The
 * request itself goes through DialogMessageHelper.sendUpdateUserRequest.
 */
package app.conversation2;

import android.text.TextUtils;

import app.common.Log2;
import async.AsyncRequest;
import async.TaskExecutor;
import app.messaging.callbacks.Account2;
import app.profile.ConversationInfo;

public final class AgentJoinCallback implements AsyncRequest.ResultCallback {
    public final DialogMessageHelper helper;

    public final ConversationInfo.ParticipantKind listener;
    public final String participantId;
    public final String dialogId;
    public final boolean forceRefresh;
    /**
     * Id of the participant whose profile was looked up; it becomes the placeholder's id and is
     * passed on to the details request.
     */
    public final String agentId;    

    public AgentJoinCallback(DialogMessageHelper helper, ConversationInfo.ParticipantKind listener, String agentId, String requesterId, String channelId, boolean force) {
        this.helper = helper;

        this.listener = listener;
        this.agentId = agentId;
        dialogId = requesterId;
        participantId = channelId;
        forceRefresh = force;
    }

    @Override
    public void onResult(Object result) {
        ConversationInfo lastUpdatedProfile = (ProfileRequest) result;
        
        DialogMessageHelper helper = this.helper;

        Account2 services = helper.services;
        
        String agentId = this.agentId;

        String dialogId = this.dialogId;
                
        String participantId = this.participantId;

        if (lastUpdatedProfile == null) {
            ProfileRequest newProfile = new ProfileRequest("", "", listener);
            newProfile.id = agentId;
            
            DialogController store = services.messageStore;
            // This local shadows the field of the same name; the ProfileRequest above was built
            // with the field, the participant kind.
            DialogController.ConversationListener listener = store.getListener();
            listener.onUserUpdated(newProfile);
            
            ConsumerInfo consumerInfo = services.consumerInfo;
            
            Runnable saveProfileTask = new UserProfileUpdateTask(consumerInfo, newProfile);
            
            TaskExecutor.execute(saveProfileTask);

            Log2.warn("DialogUtils", "First time bringing information for another participant that joined dialog " + dialogId);

            helper.sendUpdateUserRequest(participantId, agentId, dialogId);
            
            return;
        }

        // && binds before ||, so forceRefresh alone is enough: a profile with first name "Ann" is
        // still refreshed when forceRefresh is true, and is left alone when it is false.
        if (TextUtils.isEmpty(lastUpdatedProfile.firstName) && TextUtils.isEmpty(lastUpdatedProfile.lastName) && TextUtils.isEmpty(lastUpdatedProfile.nickname) || forceRefresh) {
            helper.sendUpdateUserRequest(participantId, agentId, dialogId);
        }
    }
}
