package analytics;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import app.carrier.CarrierInfo;
import app.lookup.ServerRequest;
import spam.SpamInfo;

/**
 * Reports the end of a call ("addEndOfCallReport") to the backend, off the main thread. The
 * number goes along only when the user allows sending phone numbers.
 */
public final class CallAnalytics {

    public static void newCallEvent(Context context, Boolean isExternal, Boolean isPremium, Boolean isReverse, boolean isLrd,
                                    boolean isContact, String number, long start, long duration, long ringingTime,
                                    boolean isIncoming, int reason, int source, boolean canSendNumber,
                                    CarrierInfo carrierInfo, SpamInfo spamInfo) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("isExternal", isExternal);
        params.put("isPremium", isPremium);
        params.put("isReverse", isReverse);
        params.put("isLrd", isLrd);
        params.put("isContact", isContact);
        if (canSendNumber && number != null) {
            params.put("number", number);
        }
        params.put("start", start);
        params.put("duration", duration);
        params.put("ringingTime", ringingTime);
        params.put("isIncoming", isIncoming);
        params.put("reason", reason);
        params.put("source", source);
        if (spamInfo != null && spamInfo.mainSpamType != null) {
            params.put("spamType", spamInfo.mainSpamType);
        }
        final Context appContext = context.getApplicationContext();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> ServerRequest.postWithSimInfo(appContext, "addEndOfCallReport", carrierInfo, params));
    }
}
