/*
 * Fetches an unread-message count over HTTP GET and passes the raw response string, or an error,
 * to an UnreadCountCallback. The class has no constructor, so all four public fields must be set
 * before execute(). execute() builds the request, attaches an anonymous Callback2 and dispatches
 * it, and the result arrives later through that callback. Nothing is parsed here: any non-empty
 * body counts as success.
 */
package request2;

import android.text.TextUtils;

import api.errors.HttpDispatcher;

import app.broadcast2.Callback2;
import app.broadcast2.Task2;
import app.common.Log2;
import app.common.Logger;
import app.conversation2.UnreadCountCallback;
import app.tracing.RequestType;

import request.GetRequest;
import request.HttpRequest;

import app.errors.ErrorCode;

import java.util.List;

public final class BadgeCounterRequest implements Task2 {
    public UnreadCountCallback callback;
    public List<String> headers;
    public String authToken;
    public String url;

    @Override
    public final void execute() {
        String requestUrl = url;
        HttpRequest request = new GetRequest(requestUrl, RequestType.PUSHER_UNREAD_MSG_COUNT_REQ);
        request.timeout = 30000;
        // authToken must be non-null, because String.concat throws NullPointerException on a null
        // argument; for example, the token "t" gives the header value "bearer t".
        request.addHeader("authorization", "bearer ".concat(authToken));
        // headers goes to the request as its pinning keys, not as HTTP headers.
        request.pinningKeys = headers;
        Logger logger = Log2.logger;
        Log2.debug("BadgeCounterRequest", "Pusher url ".concat(requestUrl));
        request.callback = new Callback2() {
            @Override
            public final void onError(Throwable e) {
                Exception exception = (Exception) e;
                // callback is read when the result arrives, not at dispatch time, and is used
                // without a null check, so it must still be set by then. A null Throwable is
                // replaced with a generic request-failed Exception.
                UnreadCountCallback listener = BadgeCounterRequest.this.callback;
                if (exception != null) {
                    Logger logger = Log2.logger;
                    Log2.errorWithException("BadgeCounterRequest", ErrorCode.ERR_0000004B, "onError ", exception);
                    listener.onError(exception);
                    return;
                }
                listener.onError(new Exception("Error: request failed"));
            }

            @Override
            public final void onSuccess(Object o) {
                String response = (String) o;
                UnreadCountCallback listener = BadgeCounterRequest.this.callback;
                // A null or empty body is reported through onError rather than onSuccess.
                if (!TextUtils.isEmpty(response)) {
                    Logger logger = Log2.logger;
                    Log2.debug("BadgeCounterRequest", "onSuccess " + Log2.mask(response));
                    listener.onSuccess(response);
                    return;
                }
                listener.onError(new Exception("Error: empty response from the server"));
            }
        };
        HttpDispatcher.dispatch(request);
    }
}
