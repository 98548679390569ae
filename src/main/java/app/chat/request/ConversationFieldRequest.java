package app.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.broadcast2.Callback2;
import app.conversation.SocketRequest;
import app.conversation.StringBodyResponse;
import app.conversation.UpdateConversationFieldRequest;
import app.conversation2.ConversationField;
import app.socket.ResponseHandler;

/**
 * Changes the participants of a conversation (a ParticipantsChange update); callback gets the
 * answer's body, or an error with it when the server refuses.
 */
public final class ConversationFieldRequest extends SocketRequest<StringBodyResponse, ConversationFieldRequest> {

    public Callback2<Object, Throwable> callback;
    public final String conversationId;
    public final List<ConversationField> fields;

    public ConversationFieldRequest(final String socketUrl, final String conversationId, final List<ConversationField> fields) {
        super(socketUrl);
        this.conversationId = conversationId;
        this.fields = fields;
    }

    @Override
    public String getName() {
        return "UpdateConversationFieldRequest";
    }

    @Override
    public String getBody() {
        final UpdateConversationFieldRequest request = new UpdateConversationFieldRequest();
        request.conversationId = conversationId;
        request.field = "ParticipantsChange";
        request.participants = new ArrayList<>(fields);
        return request.toJson(uniqueId);
    }

    @Override
    public ResponseHandler<StringBodyResponse, ConversationFieldRequest> createHandler() {
        return new ResponseHandler<StringBodyResponse, ConversationFieldRequest>() {
            @Override
            public String getKey() {
                return null;
            }

            @Override
            public boolean isResponseFor(final StringBodyResponse response) {
                if (callback != null) {
                    if (response.status >= 200 && response.status < 300) {
                        callback.onSuccess(response.body);
                    } else {
                        callback.onError(new Exception(response.body));
                    }
                }
                return true;
            }

            @Override
            public StringBodyResponse parse(final JSONObject json) throws JSONException {
                return new StringBodyResponse(json);
            }
        };
    }
}
