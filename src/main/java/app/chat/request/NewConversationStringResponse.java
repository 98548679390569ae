/*
 * Handles a string reply for its owning ConversationStateRequest. A status of 400 or above counts
 * as a failure of the new conversation and returns true, while a lower status returns false. On
 * failure it logs the status and body. Depending on the offline welcome-message flag and the body
 * text, it then marks the owner's messages as errors through
 * ConversationStateRequest.markMessagesAsError.
 */
package app.chat.request;

import app.common.Log2;
import config.FeatureFlags;
import app.conversation.StringBodyResponse;
import app.errors.ErrorCode;
import app.offline.ActiveBrandHolder;
import app.socket.ResponseHandler;
import com.orange.mysosh.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewConversationStringResponse extends ResponseHandler {

  public final ConversationStateRequest owner;

  public NewConversationStringResponse(ConversationStateRequest owner) {
    this.owner = owner;
  }

  @Override
  public String getKey() {
    return "StringResponse";
  }

  @Override
  public boolean isResponseFor(Object o) {
    StringBodyResponse stringBodyResponse = (StringBodyResponse) o;
    int status = stringBodyResponse.status;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Received String response (");
    stringBuilder.append(status);
    stringBuilder.append(").");
    Log2.info("NewConversationRequest", stringBuilder.toString());
    // A 409 enters this branch, while a 200 or 302 skips it and returns false.
    if (status >= 400) {
      ConversationStateRequest request = this.owner;
      ActiveBrandHolder activeBrand = request.controller.offlineManager.getController();
      // Read through FeatureFlags from the lp_is_offline_welcome_message_enabled boolean resource
      // on every failing reply.
      boolean isOfflineEnabled = FeatureFlags.getBoolean(R.bool.lp_is_offline_welcome_message_enabled);
      StringBuilder stringBuilder2;
      // With the offline welcome flag off, every error marks the messages as failed. With it on,
      // "already has open conversation" leaves them pending; other errors mark them failed.
      if (!isOfflineEnabled) {
        stringBuilder = new StringBuilder();
        stringBuilder.append("Bad response (");
        stringBuilder.append(status);
        stringBuilder.append(") for newConversationRequest, Changing all messages of this conversation to error state\nString response: ");
        stringBuilder.append(Log2.toLogString(stringBodyResponse));
        Log2.error("NewConversationRequest", ErrorCode.ERR_000000AD, stringBuilder.toString());
        ConversationStateRequest.markMessagesAsError(request);
      } else if (stringBodyResponse.body.contains("already has open conversation")) {
        stringBuilder2 = new StringBuilder();
        stringBuilder2.append("Bad response (");
        stringBuilder2.append(status);
        stringBuilder2.append(") for newConversationRequest. Offline messaging. Leaving all messages of this conversation with pending state\nString response: ");
        stringBuilder2.append(Log2.toLogString(stringBodyResponse));
        Log2.error("NewConversationRequest", ErrorCode.ERR_000000AD, stringBuilder2.toString());
      } else {
        stringBuilder2 = new StringBuilder();
        stringBuilder2.append("Bad response (");
        stringBuilder2.append(status);
        stringBuilder2.append(") for newConversationRequest, Changing all messages of this conversation to error state\nString response: ");
        stringBuilder2.append(Log2.toLogString(stringBodyResponse));
        Log2.error("NewConversationRequest", ErrorCode.ERR_000000AD, stringBuilder2.toString());
        ConversationStateRequest.markMessagesAsError(request);
      }
      // Every status of 400 or more is reported as handled, whichever branch ran.
      return true;
    }
    return false;
  }

  @Override
  public Object parse(JSONObject jsonObject) throws JSONException {
    return new StringBodyResponse(jsonObject);
  }
}
