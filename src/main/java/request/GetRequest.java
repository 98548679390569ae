/*
 * Fixes the method to GET and carries no body: setRequestBody does nothing and getRequestBody
 * returns null. It is non-final so CallbackGetRequest can extend it.
 */
package request;

import body.PusherBody;
import body.HttpRequestBody;

import app.tracing.RequestType;

public class GetRequest extends HttpRequest {
  @Override
  public final void setRequestBody(PusherBody requestBody) {}

  @Override
  public final HttpRequestBody getRequestBody() {
    return null;
  }

  public GetRequest(String URL, RequestType type) {
    super(URL, HttpMethod.GET, type);
  }
}
