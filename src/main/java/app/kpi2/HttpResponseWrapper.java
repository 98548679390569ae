/*
 * Wraps an OkHttp response, exposing its body as a stream and treating any status code of 400 or
 * more as an error.
 */
package app.kpi2;

import java.io.InputStream;

import okhttp3.Response;

public final class HttpResponseWrapper {
    public final Response response;

    public HttpResponseWrapper(Response response) {
        this.response = response;
    }

    public InputStream getBodyStream() {
        return response.body().byteStream();
    }

    public boolean isError() {
        return response.code() >= 400;
    }
}
