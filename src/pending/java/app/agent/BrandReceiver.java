/*
 * Compares the owning command's conversationId with the intent's BRAND_ID_EXTRA. Broadcasts for
 * other brands leave the receiver registered.
 */
package app.agent;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;

/**
 * When the broadcast concerns this task's brand, unregisters the receiver and completes the task.
 */
public final class BrandReceiver implements ReceiverRegistration.IntentHandler {
    public final BaseFileCommand.Owner owner;

    public BrandReceiver(BaseFileCommand.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Context context, Intent intent) {
        BaseFileCommand.Owner owner = this.owner;
        BaseFileCommand outer = owner.outer;
        // Calling equals on conversationId means a null id throws, while a missing extra only
        // fails the match.
        if (((String) outer.conversationId).equals(intent.getStringExtra("BRAND_ID_EXTRA"))) {
            owner.registration.unregister();
            outer.callback.onTaskSuccess();
        }
    }
}
