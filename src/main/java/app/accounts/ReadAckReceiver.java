/*
 * Handles read-acknowledgment broadcasts by reading the brand_id, target_id and is_foreground
 * extras. Only when is_foreground is true and the brand is connected does it run an UnreadAckTask
 * on the task executor, passing the message store, the target id and the brand's consumer id.
 * Otherwise the broadcast is dropped, not queued.
 */
package app.accounts;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;
import app.chat.ui.StringLogHelper;
import app.conversation2.DialogController;
import app.conversation2.UnreadAckTask;
import app.messaging.callbacks.Account2;
import async.TaskExecutor;

public final class ReadAckReceiver implements ReceiverRegistration.IntentHandler {

    public final AmsReadController amsReadController;


    public ReadAckReceiver(AmsReadController controller) {
        this.amsReadController = controller;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        Account2 messagingController = this.amsReadController.readService;
        String brandId = intent.getStringExtra("brand_id");
        String originatorId;
        String targetId = intent.getStringExtra("target_id");
        // A missing extra defaults to false, so an intent without is_foreground never sends an
        // ack.
        boolean isForeground = intent.getBooleanExtra("is_foreground", false);

        // ConnectionsController returns false for any brand it has no entry for, so unknown brands
        // are skipped here too.
        if (isForeground && messagingController.connections.isConnected(brandId)) {
            StringLogHelper.logConcat("Sending read ack for targetId ", targetId, "AmsReadController");

            originatorId = messagingController.consumerInfo.getConsumerId(brandId);
            DialogController repository = messagingController.messageStore;
            TaskExecutor.execute(new UnreadAckTask(
                    repository, targetId, originatorId, brandId
            ));
        }
    }
}
