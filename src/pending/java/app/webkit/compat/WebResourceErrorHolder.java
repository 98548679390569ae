/*
 * Pairs a framework WebResourceError with a support-library boundary interface as public mutable
 * fields, without logic.
 */
package app.webkit.compat;

import android.webkit.WebResourceError;

import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface;

import app.webkit.ErrorBase;

public final class WebResourceErrorHolder extends ErrorBase {
    public WebResourceErrorBoundaryInterface mBoundaryInterface;
    public WebResourceError mFrameworkError;
}
