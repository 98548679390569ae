/*
 * Accepts the "ms.PublishEventResponse" reply to a delivery-status update. parse wraps the JSON in
 * a PublishEventRequest.Response, and isResponseFor returns true without reading it.
 */
package app.chat.request;

import app.conversation.PublishEventRequest;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeliveryStatusUpdateResponse extends ResponseHandler {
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
