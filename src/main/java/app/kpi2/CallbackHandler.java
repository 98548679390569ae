/*
 * Routes messages for an UploadCallback target held by ReferenceHandler: a message with what 1
 * calls onSuccess, and what 2 calls onFailure with the ApiError carried in msg.obj.
 */
package app.kpi2;

import android.os.Looper;
import android.os.Message;

import app.error.ApiError;

public final class CallbackHandler extends ReferenceHandler {

    public CallbackHandler(Object obj, Looper looper, int size) {
        super(obj, looper, size);
    }

    @Override
    public final void handleTarget(Object obj, Message msg) {
        UploadCallback callback = (UploadCallback) obj;
        // Any other what value is dropped without calling the callback.
        switch (msg.what) {
            case 1:
                callback.onSuccess();
                break;
            case 2:
                callback.onFailure((ApiError) msg.obj);
                break;
        }
    }
}
