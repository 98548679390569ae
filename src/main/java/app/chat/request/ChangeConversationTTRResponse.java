/*
 * Handles the "StringResponse" reply to a TTR change. parse wraps the JSON in a
 * StringBodyResponse, and isResponseFor logs its body and accepts it whatever its status.
 */
package app.chat.request;

import app.common.Log2;
import app.conversation.StringBodyResponse;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangeConversationTTRResponse extends ResponseHandler {
  @Override
  public String getKey() {
    return "StringResponse";
  }

  @Override
  public boolean isResponseFor(Object o) {
    // The cast relies on parse having built a StringBodyResponse. Every reply is accepted, so the
    // outcome of the change shows only in the log.
    StringBodyResponse stringBodyResponse = (StringBodyResponse) o;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Got change ttr response: ");
    stringBuilder.append(stringBodyResponse.body);
    Log2.info("ChangeConversationTTRRequest", stringBuilder.toString());
    return true;
  }

  @Override
  public Object parse(JSONObject jsonObject) throws JSONException {
    return new StringBodyResponse(jsonObject);
  }
}
