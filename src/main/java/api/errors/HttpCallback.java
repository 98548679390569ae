/*
 * Bridges an OkHttp call's outcome to an HttpRequest, first closing the optional trace span. A
 * failure unregisters the span and passes the IOException to onError. A response ends the span,
 * then goes to onSuccess or onError depending on its status and on whether the handler has a
 * callback.
 */
package api.errors;

import app.common.Log2;
import app.common.Logger;
import app.tracing.TraceSpan;
import request.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** OkHttp callback: closes the optional trace span and hands the response or failure to the [HttpRequest]. */
public final class HttpCallback implements Callback {

    public final TraceSpan listener;
    public final HttpRequest responseHandler;

    public HttpCallback(TraceSpan listener, HttpRequest responseHandler) {
        this.listener = listener;
        this.responseHandler = responseHandler;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log2.error("HttpHandler", "onFailure ", e);
        if (listener != null) {
            listener.unregister();
        }
        responseHandler.onError(e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Logger logger = Log2.logger;
        Log2.info("HttpHandler", "onResponse from URL: " + response.request().url());
        if (listener != null) {
            listener.end();
        }
        HttpRequest handler = responseHandler;
        ResponseException exception;
        try {
            if (response.isSuccessful()) {
                Log2.info("HttpRequest", "onSuccess! " + response.code());
                // With a callback, the response is passed on still open, so onSuccess owns closing
                // it; without one, it is closed at once.
                if (handler.callback != null) {
                    handler.onSuccess(response);
                } else {
                    response.close();
                }
            } else {
                Log2.info("HttpRequest", "onResponseFailure " + response);
                if (handler.callback != null) {
                    int code = response.code();
                    // OkHttp's isSuccessful covers only 200..299, so a 304 lands here and onError
                    // gets null, while a 404 becomes ResponseException(404, body text).
                    if (200 <= code && code < 400) {
                        exception = null;
                    } else {
                        ResponseBody body = response.body();
                        exception = new ResponseException(response.code(),
                                body != null ? body.string() : null);
                    }
                    handler.onError(exception);
                }
                // Closed with or without a callback, since error responses are never handed on.
                response.close();
            }
        } catch (IOException e) {
            // An IOException raised in the try, such as one from reading the error body, also goes
            // to onError.
            handler.onError(e);
        }
    }
}
