/*
 * HttpWebService built from a URL string and a URL; the constructor hands them, with config and
 * listener, unchanged to the superclass.
 */
package app.kpi2;

import java.net.URL;

public final class UrlRequest extends HttpWebService {

    public static final class UrlResponse extends RequestParameter {
    }

    public UrlRequest(String url, URL input, SdkConfig config, LicenceSettings listener) {
        super(url, input, config, listener);
    }
}
