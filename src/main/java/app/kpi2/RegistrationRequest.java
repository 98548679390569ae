package app.kpi2;

import java.net.URL;
import java.util.HashMap;

/**
 * Web service request with registration parameters.
 *
 */
public final class RegistrationRequest extends HttpWebService {

    /**
     * Adds no state of its own. Host, endpoint, config and settings all pass unchanged to
     * HttpWebService.
     */
    public RegistrationRequest(String host, URL endpoint, SdkConfig config, LicenceSettings settings) {
        super(host, endpoint, config, settings);
    }

    /**
     * Parameters for the request, stored in the parameter map.
     *
     */
    public final static class RegistrationParams extends RequestParameter {

        /**
         * @param x token
         * @see #setRebuiltToken(String)
         */
        public final void setToken(String x) {
            ((HashMap)params).put("token", x);
        }
        
        /**
         * @param x rebuilt token
         */
        public final void setRebuiltToken(String x) {
            ((HashMap)params).put("rebuiltToken", x);
        }

        /**
         * @param x coupon code
         */
        public final void setCouponCode(String x) {
            ((HashMap)params).put("couponCode", x);
        }

        /**
         * @param x folder
         */
        public final void setFolder(String x) {
            ((HashMap)params).put("folder", x);
        }

        /**
         * @param x multi-app value
         */
        public final void setMultiApp(String x) {
            ((HashMap)params).put("multiApp", x);
        }

        /**
         * @param x hardware manufacturer
         */
        public final void setManufacturer(String x) {
            ((HashMap)params).put("manufacturer", x);
        }

        /**
         * @param x operating system
         */
        public final void setOs(String x) {
            ((HashMap)params).put("os", x);
        }

        /**
         * @param x operating system version
         */
        public final void setOsVersion(String x) {
            ((HashMap)params).put("osVersion", x);
        }

        /**
         * @param x hardware model
         */
        public final void setModel(String x) {
            ((HashMap)params).put("model", x);
        }
    }
}
