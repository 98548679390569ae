/*
 * Logs an intercepted QuaraRa invitation for the stored dialog id when the result is non-null and
 * above zero, for example 1. Null, 0 or negative results are ignored.
 */
package app.messaging.tasks;

import async.AsyncRequest.ResultCallback;

import app.chat.ui.StringLogHelper;

/**
 * Logs an intercepted QuaraRa invitation when a positive result arrives.
 */
public final class QuaraRaInvitationCallback implements ResultCallback<Long> {
    public final String dialogId;

    public QuaraRaInvitationCallback(String dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public void onResult(Long result) {
        if (result != null && result > 0) {
            StringLogHelper.logConcat("QuaraRa INVITATION intercepted!! creating a message for dialogId: ", dialogId, "QuaraRaManager");
        }
    }
}
