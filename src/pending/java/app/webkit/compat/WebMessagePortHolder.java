/*
 * Wraps one framework WebMessagePort as a PortBase for WebViewBridge conversions.
 */
package app.webkit.compat;

import android.webkit.WebMessagePort;

import app.webkit.PortBase;

public final class WebMessagePortHolder extends PortBase {
    public WebMessagePort port;
}
