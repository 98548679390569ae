/*
 * Logs an info line when the async result is true and does nothing otherwise; the result must be a
 * non-null Boolean.
 */
package app.conversation2;

import async.AsyncRequest;
import app.common.Log2;

public final class WelcomeMessageListener implements AsyncRequest.ResultCallback
{
    @Override
    public final void onResult(Object result)
    {
        Boolean b = (Boolean) result;
        if (b)
        {
            Log2.info("AmsMessages", "removeLastOutboundMessage: Found welcome message dialog without welcome message. Add welcomeMessage listener.");
        }
    }
}
