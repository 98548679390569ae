/*
 * Accepts the publish-event reply to a chat-state change without checking its content. parse
 * builds a PublishEventRequest.Response, and isResponseFor returns true for it.
 */
package app.chat.request;

import app.conversation.PublishEventRequest;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatStateChangeResponse extends ResponseHandler {
  @Override
  public String getKey() {
    return "ms.PublishEventResponse";
  }

  @Override
  public boolean isResponseFor(Object o) {
    PublishEventRequest.Response r = (PublishEventRequest.Response) o;
    return true;
  }

  @Override
  public Object parse(JSONObject jsonObject) throws JSONException {
    return new PublishEventRequest.Response(jsonObject);
  }
}
