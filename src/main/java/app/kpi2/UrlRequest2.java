package app.kpi2;

import java.net.URL;

/**
 * Adds nothing to HttpWebService, and its arguments go straight to the superclass.
 */
public final class UrlRequest2 extends HttpWebService {

    public UrlRequest2(String folder, URL server, SdkConfig config, LicenceSettings licenceSettings) {
        super(folder, server, config, licenceSettings);
    }
}
