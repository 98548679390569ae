// Stand-in for androidx.webkit's boundary interface (org.chromium.support_lib_boundary, not served):
// the WebView provider's safe-browsing response.
package org.chromium.support_lib_boundary;

public interface SafeBrowsingResponseBoundaryInterface {
    void showInterstitial(boolean allowReporting);

    void proceed(boolean report);

    void backToSafety(boolean report);
}
