package app.kpi2;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A web service of the agent's server. Its endpoint is the server URL followed by its name; execute
 * posts a request's post infos there as a form, with its header infos as headers.
 */
public class HttpWebService {
    public final SdkConfig configuration;
    public final LicenceSettings licence;
    /** Seconds the whole call may take; 0 keeps OkHttp's own timeouts. */
    public final long timeout;
    public String endpoint;
    /** Built once, so the service's calls share one connection pool. */
    private final OkHttpClient client;

    public HttpWebService(String name, URL url, SdkConfig configuration, LicenceSettings licence) {
        this(name, url, 0L, configuration, licence);
    }

    public HttpWebService(String name, URL url, long timeout, SdkConfig configuration, LicenceSettings licence) {
        this.endpoint = url + "/" + name;
        this.timeout = timeout;
        this.configuration = configuration;
        this.licence = licence;
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (timeout > 0) {
            client.callTimeout(timeout, TimeUnit.SECONDS);
        }
        this.client = client.build();
    }

    /** The post infos (a HashMap) as a form. */
    public RequestBody buildBody(RequestParameter request) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) request.params).entrySet()) {
            form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return form.build();
    }

    /** Sends the request and waits for the response; a 4xx or 5xx comes back as an error response. */
    public HttpResponseWrapper execute(RequestParameter request) throws IOException {
        Request.Builder builder = new Request.Builder().url(endpoint).post(buildBody(request));
        if (request.payload instanceof HashMap) {
            for (Map.Entry<?, ?> header : ((HashMap<?, ?>) request.payload).entrySet()) {
                builder.header(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
        }
        return new HttpResponseWrapper(client.newCall(builder.build()).execute());
    }
}
