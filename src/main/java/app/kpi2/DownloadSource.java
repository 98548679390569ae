package app.kpi2;

import java.net.URL;

public final class DownloadSource extends HttpWebService {

    public static final class Item2 extends RequestParameter {
    }

    public DownloadSource(String str, URL url, SdkConfig sdkParams, LicenceSettings licenceSettings) {
        super(str, url, sdkParams, licenceSettings);
    }
}
