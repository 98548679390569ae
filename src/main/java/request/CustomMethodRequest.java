/*
 * Request sent with a method chosen by the caller that never carries a body. setRequestBody
 * discards its argument and getRequestBody always returns null, whatever the method.
 */
package request;

import body.PusherBody;
import body.HttpRequestBody;

import org.jetbrains.annotations.Nullable;

import app.tracing.RequestType;

public final class CustomMethodRequest extends HttpRequest {
  @Override
  public final void setRequestBody(@Nullable PusherBody requestBody) {}

  @Override
  @Nullable
  public final HttpRequestBody getRequestBody() {
    return null;
  }

  public CustomMethodRequest(String URL, HttpMethod method, RequestType type) {
    super(URL, method, type);
  }
}
