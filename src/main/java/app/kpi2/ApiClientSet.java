/*
 * Builds one client per backend service and keeps them in public fields, giving every client the
 * same base URL, SDK configuration and licence settings. The constructor stores those settings
 * before it calls createServices, which reads them, so that order matters. Calling createServices
 * again replaces each stored client.
 */
package app.kpi2;

import app.binding2.MessageViewBinding;

import java.net.URL;

public final class ApiClientSet {

    public final SdkConfig sdkConfig;

    public final LicenceSettings licenceSettings;

    public RegistrationRequest customerService;

    public DownloadSource messageService;

    public HttpWebService kpiService;

    public UrlRequest couponService;

    public MultipartUploadRequest traceService;

    public ApiClientSet(MessageViewBinding binding, SdkConfig sdkConfig, LicenceSettings settings) {
        this.sdkConfig = sdkConfig;
        this.licenceSettings = settings;
        createServices(binding);
    }

    public final void createServices(MessageViewBinding binding) {
        // binding.root must be a URL; any other type makes this cast throw ClassCastException.
        URL url = (URL) binding.root;
        this.customerService = new RegistrationRequest("customer", url, this.sdkConfig, this.licenceSettings);
        this.messageService = new DownloadSource("message", url, this.sdkConfig, this.licenceSettings);
        this.kpiService = new HttpWebService("kpi", url, this.sdkConfig, this.licenceSettings);
        new TicketWebService("ticket", url, this.sdkConfig, this.licenceSettings);
        this.couponService = new UrlRequest("coupon", url, this.sdkConfig, this.licenceSettings);
        Object zipMediaType = MultipartUploadRequest.ZIP_MEDIA_TYPE;
        URL url2 = (URL) binding.root;
        URL url3 = (URL) binding.extra;
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest("trace", url2, 60L, this.sdkConfig, this.licenceSettings);
        // A URL in binding.extra overrides the trace client's endpoint with its string form. A
        // null extra keeps the endpoint that the constructor chose.
        if (url3 != null) {
            multipartUploadRequest.endpoint = url3.toString();
        }
        this.traceService = multipartUploadRequest;
    }
}
