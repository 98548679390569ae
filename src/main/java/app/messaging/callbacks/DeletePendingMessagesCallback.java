/*
 * Callback2 that only logs how deleting pending proactive messages ended: the error message on
 * failure, or the Boolean result on success.
 */
package app.messaging.callbacks;

import app.broadcast2.Callback2;
import app.common.Log2;

public final class DeletePendingMessagesCallback implements Callback2 {
    @Override
    public void onError(Throwable error) {
        // Expects an Exception, since the cast runs before logging.
        Exception error2 = (Exception) error;
        Log2.log("Messaging", "DeletePendingProactiveMessagesCommand onError delete: " + error2.getMessage());
    }

    @Override
    public void onSuccess(Object value) {
        Boolean aBoolean = (Boolean) value;
        Log2.log("Messaging", "DeletePendingProactiveMessagesCommand onSuccess delete: " + aBoolean);
    }
}
