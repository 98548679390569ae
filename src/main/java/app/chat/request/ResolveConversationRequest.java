/*
 * Resolves a conversation by sending an update-field request that sets its state to CLOSE. The
 * field is "Stage" when ConversationService.Settings.isStageEnabled() and "ConversationStateField"
 * otherwise. The handler reads the reply status and reports to the optional callback, passing the
 * body on success and an Exception on failure.
 */
package app.chat.request;

import app.broadcast2.Callback2;
import app.common.Log2;
import app.conversation.SocketRequest;
import app.conversation.StringBodyResponse;
import app.conversation.UpdateConversationFieldRequest;
import app.conversation2.ConversationService;
import app.socket.ResponseHandler;
import model.ConversationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResolveConversationRequest extends SocketRequest<StringBodyResponse, ResolveConversationRequest> {

  public String conversationId;
  public Callback2<String, Throwable> callback;


  public ResolveConversationRequest(String channelId) {
    super(channelId);
  }

  @Override
  public ResponseHandler<StringBodyResponse, ResolveConversationRequest> createHandler() {
    return new ResponseHandler<StringBodyResponse, ResolveConversationRequest>() {
      @Override
      public String getKey() {
        return null;
      }

      @Override
      public StringBodyResponse parse(JSONObject jsonObject) throws JSONException {
        StringBodyResponse response = new StringBodyResponse(jsonObject);
        return response;
      }

      @Override
      public boolean isResponseFor(StringBodyResponse r) {
        int statusCode = r.status;
        // Anything above 201 is a failure, so 202 or 500 calls onError, while 200, 201 and lower
        // codes call onSuccess with the body. The exception message embeds the reply's string
        // form.
        if (statusCode > 201) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("Received bad response (");
          stringBuilder.append(statusCode);
          stringBuilder.append(").");
          Log2.warn("ResolveConversationRequest", stringBuilder.toString());
          if (callback != null) {
            callback.onError(new Exception("Failed to resolve conversation, response: " + r));
          }
        } else if (callback != null) {
          callback.onSuccess(r.body);
        }
        // The full reply is logged at debug level after the callback in both cases, and the reply
        // is always marked handled.
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("Got resolve conversation response: ");
        stringBuilder2.append(r);
        Log2.debug("ResolveConversationRequest", stringBuilder2.toString());
        return true;
      }
    };
  }

  @Override
  public String getName() {
    return "ResolveConversationRequest";
  }

  @Override
  public String getBody() {
    // The settings flag is read each time the body is built, so the field name follows its value
    // at that moment.
    String field = ConversationService.Settings.isStageEnabled() ? "Stage" : "ConversationStateField";
    UpdateConversationFieldRequest r = new UpdateConversationFieldRequest();
    r.conversationId = conversationId;
    r.field = field;
    r.conversationState = ConversationStatus.CLOSE;
    return r.toJson(uniqueId);
  }
}
