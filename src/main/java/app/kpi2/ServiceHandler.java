/*
 * Handler that passes messages to a KpiSpoolCallback target: what 10 carries a Long for
 * onSessionEnd, what 20 carries an ApiError for onSpoolFailed, and any other code is ignored.
 */
package app.kpi2;

import android.os.Looper;
import android.os.Message;

import app.error.ApiError;

public final class ServiceHandler extends ReferenceHandler {

    public ServiceHandler(Object target, Looper looper, int flags) {
        super(target, looper, flags);
    }

    @Override
    public final void handleTarget(Object target, Message message) {
        // The target must be a KpiSpoolCallback, otherwise the cast throws ClassCastException.
        KpiSpoolCallback callback = (KpiSpoolCallback) target;

        switch (message.what) {
            case 10:
                callback.onSessionEnd((Long) message.obj);
                return;
            case 20:
                callback.onSpoolFailed((ApiError) message.obj);
                return;
            default:
                return;
        }
    }
}
