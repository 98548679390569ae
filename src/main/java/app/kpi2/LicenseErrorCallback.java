package app.kpi2;

import app.error.ApiError;

/**
 * Reports a failure of the licence generation task to the remote listener as an API error with
 * code -1, carrying the exception.
 */
public final class LicenseErrorCallback implements CancellableExecutor.ErrorHandler {
    public final LicenseErrorReporter errorReporter;

    public LicenseErrorCallback(LicenseErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    @Override
    public void onError(Exception e) {
        errorReporter.reportError(new ApiError(-1, e));
    }
}
