package history;

import app.agent.ConversationOrigin;
import async.AsyncRequest;

/** Marks the brand's history saved once the conversations saved without messages are written. */
public final class OriginUpdateCallback implements AsyncRequest.ResultCallback<Object> {

    public final ConversationOrigin origin;
    public final String brandId;

    public OriginUpdateCallback(final ConversationOrigin origin, final String brandId) {
        this.origin = origin;
        this.brandId = brandId;
    }

    @Override
    public void onResult(final Object result) {
        origin.onConversationsSaved(brandId);
    }
}
