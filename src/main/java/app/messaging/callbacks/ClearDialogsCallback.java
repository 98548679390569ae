/*
 * Logs under the Messaging tag how many dialogs a clear-history request removed; a null count
 * prints as null.
 */
package app.messaging.callbacks;

import app.common.Log2;
import app.common.Logger;
import async.AsyncRequest;

public final class ClearDialogsCallback implements AsyncRequest.ResultCallback<Integer>
{
    @Override
    public final void onResult(Integer deleteCount)
    {
        Logger logger = Log2.logger;
        Log2.debug("Messaging", "clearHistory: Removed " + deleteCount + " dialogs");
    }
}
