/*
 * Receives the result of a new-engagement request. On success it logs the engagement and, when the
 * engagement has at least one detail and the controller's view params already hold campaign info,
 * copies the first detail's context id into that campaign info. On error it logs a warning, but
 * only when an exception object is present.
 */
package app.messaging.callbacks;

import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.ConversationViewParams;

import analytics.PageEngagement;
import app.common.Log2;
import app.common.Logger;
import consumer.auth.EngagementDetail;
import util.callback.EngagementErrorType;
import util.callback.RequestCallback;

import java.util.List;

public final class EngagementCallback implements RequestCallback
{
    public final Account2 controller;

    public EngagementCallback(Account2 controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(PageEngagement engagement)
    {
        Logger logger = Log2.logger;
        String description = Log2.toLogString(engagement);
        Log2.debug("Messaging", "new Engagement received" + description);
        ConversationViewParams viewParams = this.controller.viewParams;
        List<EngagementDetail> engagementDetails = engagement.engagementDetails;
        // A null or empty detail list leaves the campaign info untouched; with three details, only
        // the one at index 0 is read.
        if (engagementDetails != null && !engagementDetails.isEmpty())
        {
            EngagementDetail detail = engagementDetails.get(0);

            try
            {
                CampaignInfo param = viewParams.campaignInfo;
                // No campaign info is created when none is set; the context id is then dropped.
                if (param != null)
                {
                    param.mContextId = detail.getContextId();
                    // The same object is assigned back to viewParams after its context id is set.
                    viewParams.campaignInfo = param;
                    return;
                }
            }
            catch (Exception e)
            {
                // Any exception while reading or setting the context id is logged as a warning and
                // not rethrown.
                Logger warnLogger = Log2.logger;
                String message = String.valueOf(e);
                Log2.warn("Messaging", message);
            }
        }
    }

    @Override
    public final void onError(EngagementErrorType errorCode, Exception exception)
    {
        // A null exception means no log line at all, whatever the error type.
        if (exception != null)
        {
            Logger logger = Log2.logger;
            String message = "getNewEngagement: onError " + errorCode + " " + exception.getMessage();
            Log2.warn("Messaging", message);
        }
    }
}
