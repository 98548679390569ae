/*
 * Handles the "StringResponse" reply to a CSAT rating. parse wraps the JSON in a
 * StringBodyResponse, and isResponseFor logs its body under the CsatRequest tag and accepts every
 * reply without inspecting the status code.
 */
package app.chat.request;

import app.common.Log2;
import app.conversation.StringBodyResponse;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class CsatResponse extends ResponseHandler {
  @Override
  public String getKey() {
    return "StringResponse";
  }

  @Override
  public boolean isResponseFor(Object o) {
    StringBodyResponse stringBodyResponse = (StringBodyResponse) o;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Got resolve response: ");
    stringBuilder.append(stringBodyResponse.body);
    Log2.info("CsatRequest", stringBuilder.toString());
    return true;
  }

  @Override
  public Object parse(JSONObject jsonObject) throws JSONException {
    return new StringBodyResponse(jsonObject);
  }
}
