package app.kpi2;

import java.net.URL;

public final class UrlRequest extends HttpWebService {

    /**
     * Response type with no fields beyond RequestParameter.
     */
    public static final class UrlResponse extends RequestParameter {
    }

    /**
     * Passes name, URL, config and licence settings to HttpWebService.
     */
    public UrlRequest(String url, URL input, SdkConfig config, LicenceSettings licence) {
        super(url, input, config, licence);
    }
}
