/*
 * Wraps a DqaIdListener so API errors and warnings are turned into ErrorImpl objects and delivered
 * through onError; a RemoteException from the listener is caught and dropped.
 */
package app.kpi2;

import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;
import app.error.ApiError;
import app.error.ApiWarning;

public final class LicenseErrorReporter {
    public final DqaIdListener callback;

    public LicenseErrorReporter(DqaIdListener callback) {
        this.callback = callback;
    }

    public final void reportError(ApiError apiError) {
        try {
            // The error code and message are copied into the ErrorImpl.
            callback.onError(new ErrorImpl(apiError.errorCode, apiError.getMessage()));
        } catch (RemoteException ex) {
            ex.getMessage();
        }
    }

    /** Forwards a warning the same way as an error. */
    public final void reportWarning(ApiWarning apiWarning) {
        try {
            callback.onError(new ErrorImpl(apiWarning.errorCode, apiWarning.getMessage()));
        } catch (RemoteException ex) {
            ex.getMessage();
        }
    }
}
