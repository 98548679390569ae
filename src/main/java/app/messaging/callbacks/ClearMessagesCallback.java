/*
 * Logs how many messages a clear-history request removed, and offers a static helper that appends
 * one value and a separator to a StringBuilder.
 */
package app.messaging.callbacks;

import app.common.Log2;
import app.common.Logger;
import app.kpi2.SampleFormatter;
import async.AsyncRequest;

public final class ClearMessagesCallback implements AsyncRequest.ResultCallback<Integer>
{
    /**
     * Appends the SampleFormatter.nullToEmpty form of value, then the separator; it uses no state
     * of this class.
     */
    public static void appendValue(Integer value, StringBuilder builder, String separator)
    {
        builder.append(SampleFormatter.nullToEmpty(value));
        builder.append(separator);
    }

    @Override
    public void onResult(Integer deleteCount)
    {
        Logger logger = Log2.logger;
        Log2.debug("Messaging", "clearHistory: Removed " + deleteCount + " messages");
    }
}
