/*
 * Runnable that dispatches on kind to one of three actions on its target. Kind 0 calls
 * AntiSpamHomeFragment.refresh, kind 1 passes the target to a_2.F, and any other kind queues
 * dialog cleanup and resend tasks for a conversation. The target must have the type its kind
 * expects, or the cast throws ClassCastException.
 */
package app.window;

import com.orange.mysosh.R;

import app.agent.ActivityPanelBinding;
import app.conversation2.DialogClearTask;
import app.conversation2.DialogController;
import app.conversation2.ResendTimedOutMessages;

import config.FeatureFlags;

import io.didomi.sdk.d3_2;

import tasks.TaskExecutor;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AntiSpamHomeFragment.refresh((AntiSpamHomeFragment) this.target);
                return;
            case 1:
                io.didomi.sdk.notice.ctv.a_2.F((d3_2) this.target);
                return;
            default:
                ActivityPanelBinding activityPanelBinding = (ActivityPanelBinding) this.target;
                DialogController dialogController = activityPanelBinding.dialogController;
                String conversationId = (String) activityPanelBinding.conversationId;
                // getClass() throws NullPointerException when the binding has no controller, so
                // failure happens before any task is queued.
                dialogController.getClass();
                // The integer resource is widened to a long and handed to ResendTimedOutMessages
                // as the timeout.
                long timeoutMinutes = FeatureFlags.getInt(R.integer.sendingMessageTimeoutInMinutes);
                // DialogClearTask is submitted before ResendTimedOutMessages, and both receive the
                // same controller and conversation id.
                TaskExecutor.execute(new DialogClearTask(dialogController, conversationId));
                TaskExecutor.execute(new ResendTimedOutMessages(timeoutMinutes, dialogController, conversationId));
                return;
        }
    }
}
