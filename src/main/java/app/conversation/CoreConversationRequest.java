/*
 * Abstract conversation request built on JsonRequest, whose only addition is the nested
 * ConversationResponse, a notification that carries a text body.
 */
package app.conversation;

import app.response.BaseNotification;

import org.json.JSONObject;

import alerting.query.StringBuilderUtils;

public abstract class CoreConversationRequest extends JsonRequest {

    public static final class ConversationResponse extends BaseNotification<ConversationResponse.ConversationBody> {
        public ConversationBody body;

        public final static class ConversationBody {
            public String text;

            @Override
            public final String toString() {
                return this.text;
            }
        }

        public ConversationResponse(final JSONObject jsonObject) {
            super(jsonObject);
        }

        @Override
        public final String toString() {
            // Dereferences body, so body must be assigned before toString is called; the text is
            // passed to StringBuilderUtils together with fixed opening and closing fragments.
            return StringBuilderUtils.appendStrings(this.body.text, "' } }", new StringBuilder("{ response: { body: '"));
        }
    }

}
