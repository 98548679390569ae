/*
 * POST request that stores the given body in the inherited body field and returns that same object
 * from getRequestBody. A null body is stored as given.
 */
package request;

import body.PusherBody;
import body.HttpRequestBody;

import app.tracing.RequestType;

public final class PostRequest extends HttpRequest {
  @Override
  public final void setRequestBody(PusherBody requestBody) {
    this.body = requestBody;
  }

  @Override
  public final HttpRequestBody getRequestBody() {
    return body;
  }

  public PostRequest(String URL, RequestType type) {
    super(URL, HttpMethod.POST, type);
  }
}
