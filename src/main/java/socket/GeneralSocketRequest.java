/*
 * Socket request with a fixed payload holding this request's unique id, type GeneralType and kind
 * req. It creates no response handler.
 */
package socket;

import app.common.Log2;

import app.conversation.SocketRequest;

import app.errors.ErrorCode;

import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeneralSocketRequest extends SocketRequest<Object, GeneralSocketRequest> {
  public GeneralSocketRequest(String source) {
    super(source);
  }

  @Override
  public final String getBody() {
    JSONObject json = new JSONObject();
    long id = this.uniqueId;
    JSONObject requestJson = new JSONObject();
    // If a put throws, the error is logged and the partly filled object is still serialised, so
    // getBody never throws.
    try {
      requestJson.put("id", id);
      requestJson.put("type", "GeneralType");
      requestJson.put("kind", "req");
      return requestJson.toString();
    } catch (JSONException e) {
      Log2.error("AbstractRequest", ErrorCode.ERR_00000058, "JSON Exception while parsing AbstractRequest!", e);
      return requestJson.toString();
    }
  }

  @Override
  public final String getName() {
    return "GeneralSocketRequest";
  }

  @Override
  public final ResponseHandler<Object, GeneralSocketRequest> createHandler() {
    // Returning null means this request has no parser of its own for replies.
    return null;
  }
}
