package app.kpi2;

import java.net.URL;

/**
 * Adds nothing to HttpWebService, and its arguments go straight to the superclass.
 */
public final class TicketWebService extends HttpWebService {

    public TicketWebService(String folder, URL server, SdkConfig config, LicenceSettings licenceSettings) {
        super(folder, server, config, licenceSettings);
    }
}
