/*
 * GET request whose response is passed straight to the inherited callback's onSuccess. When no
 * callback is set, the response is dropped without any error.
 */
package request;

import app.broadcast2.Callback2;

import okhttp3.Response;

import app.tracing.RequestType;

public final class CallbackGetRequest extends GetRequest {
  @Override
  public final void onResponse(Response response) {
    Callback2 callback = this.callback;
    if (callback != null) {
      callback.onSuccess(response);
    }
  }

  public CallbackGetRequest(String URL, RequestType type) {
    super(URL, type);
  }
}
