/*
 * Pairs a framework SafeBrowsingResponse with a support-library boundary interface as public
 * mutable fields; no logic lives here.
 */
package app.webkit.compat;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

import app.webkit.ResponseBase;

public final class SafeBrowsingResponseHolder extends ResponseBase {
    public SafeBrowsingResponseBoundaryInterface mBoundaryInterface;
    public SafeBrowsingResponse mFrameworkResponse;
}
