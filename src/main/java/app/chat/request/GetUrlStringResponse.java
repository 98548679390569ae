/*
 * Handles a string reply to a get-url request, which BaseGetUrlRequest's handler switches to on a
 * "StringResponse" message. It treats the reply as a failure and passes its status and body to the
 * owner's onUrlError.
 */
package app.chat.request;

import app.common.Log2;
import app.conversation.StringBodyResponse;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUrlStringResponse extends ResponseHandler {

  public final BaseGetUrlRequest owner;

  public GetUrlStringResponse(BaseGetUrlRequest owner) {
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
    Log2.debug("BaseGetUrlRequest", "Received String response (" + status + ").");
    // For status 403 with body "x", the callback gets "response code: 403 error: x", and the reply
    // then counts as handled.
    owner.callback.onUrlError("response code: " + status + " error: " + stringBodyResponse.body);
    return true;
  }

  @Override
  public Object parse(JSONObject json) throws JSONException {
    return new StringBodyResponse(json);
  }
}
