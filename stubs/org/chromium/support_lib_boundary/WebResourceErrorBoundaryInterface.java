// Stand-in for androidx.webkit's boundary interface (org.chromium.support_lib_boundary, not served):
// the WebView provider's resource error.
package org.chromium.support_lib_boundary;

public interface WebResourceErrorBoundaryInterface {
    int getErrorCode();

    CharSequence getDescription();
}
