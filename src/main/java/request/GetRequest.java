package request;

import body.PusherBody;
import body.RequestBody2;

import app.tracing.RequestType;

/**
 * GET carries no body; a body passed in is discarded and getRequestBody always returns null.
 */
public class GetRequest extends HttpRequest {
  @Override
  public final void setRequestBody(PusherBody requestBody) {}

  @Override
  public final RequestBody2 getRequestBody() {
    return null;
  }

  public GetRequest(String URL, RequestType type) {
    super(URL, HttpMethod.GET, type);
  }
}
