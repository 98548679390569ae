package app.conversation2;

import android.database.Cursor;
import android.text.TextUtils;

import app.chat.request.GetUserProfileRequest;
import app.common.Log2;
import async.AsyncRequest;
import app.messaging.callbacks.Account2;
import model.DialogState;

/**
 * One class has two roles. As a loader, source is a ConversationService and key a dialog id. As a result
 * callback, source is a profile listener and key a ProfileRequest. Each instance must be built for
 * the role it is used in.
 */
public final class DialogLookupCallback implements AsyncRequest.DataLoader, AsyncRequest.ResultCallback {
    public final Object key;
    public final Object source;

    public DialogLookupCallback(Object obj, Object obj2) {
        this.source = obj;
        this.key = obj2;
    }

    @Override
    public Object load() {
        ConversationService store = (ConversationService) this.source;
        String id = (String) this.key;
        Cursor cursor = store.database.rawQuery("select * from dialogs where dialog_id = ?", new Object[]{id});
        // A null cursor yields null.
        if (cursor != null) {
            return ConversationService.fromCursor(cursor);
        }
        return null;
    }

    @Override
    public void onResult(Object obj) {
        GetUserProfileRequest.Listener listener = (GetUserProfileRequest.Listener) this.source;
        ProfileRequest request = (ProfileRequest) this.key;
        DialogModel dialog = (DialogModel) obj;
        String currentAssignedAgent = dialog.assignedAgentId;

        GetUserProfileRequest dialog2 = listener.request;
        String requestedAgent = dialog2.requestedUserId;
        String conversationId = dialog2.channelId;
        Account2 account = dialog2.context;

        // Agent details are shown only when the dialog is OPEN and its assigned agent is the
        // requested user. TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(currentAssignedAgent, requestedAgent) && dialog.state == DialogState.OPEN) {
            Log2.info("GetUserProfile", "onResult: Calling agent details callback");
            account.showAgentDetails(request, dialog.isOpen());
        }

        Log2.info("GetUserProfile", "got user details (" + Log2.maskId(requestedAgent) + ") related to conversation: " + conversationId);

        // The channel update runs whether or not details were shown.
        account.messageStore.notifyConversationUpdated(conversationId);
    }
}
