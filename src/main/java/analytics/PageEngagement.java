/*
 * Holds one page's engagement record: the page, session and visitor ids passed to SessionIds plus
 * an optional list of engagement details, and renders all four as one comma-separated key=value
 * string.
 */
package analytics;

import consumer.auth.EngagementDetail;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageEngagement extends SessionIds {

    @Nullable
    public List<EngagementDetail> engagementDetails;

    @Override
    @NotNull
    public final String toString() {
        List<EngagementDetail> engagementDetails = this.engagementDetails;
        // A null list prints as the word null, since StringBuilder.append(Object) goes through
        // String.valueOf.
        return new StringBuilder("pageId=").append(pageId).append(", sessionId=").append(sessionId).append(", visitorId=").append(visitorId).append(", engagementDetails=").append(engagementDetails).toString();
    }

    public PageEngagement() {
        super(null, null, null);
        // Not meant to be used: always fails.
        throw null;
    }

    public PageEngagement(String pageId, String sessionId, String visitorId) {
        super(pageId, sessionId, visitorId);
    }
}
