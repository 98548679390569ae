/*
 * Handles looper messages for a ResultListener target held by ReferenceHandler, casting msg.obj
 * according to msg.what.
 */
package app.kpi2;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import app.error.TestCodeException;

public final class MessageTypeHandler extends ReferenceHandler {

    public MessageTypeHandler(Object target, Looper mainLooper, int messageType) {
        super(target, mainLooper, messageType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleTarget(Object target, Message msg) {
        // The target must be a ResultListener, and msg.obj must have the type its code expects, or
        // the casts throw ClassCastException.
        final ResultListener listener = (ResultListener) target;
        // Code 10 delivers a result list and 20 a TestCodeException; other codes are ignored.
        switch (msg.what) {
            case 10:
                listener.onResults((ArrayList) msg.obj);
                break;
            case 20:
                listener.onResult((TestCodeException) msg.obj);
                break;
            default:
                break;
        }
    }
}
