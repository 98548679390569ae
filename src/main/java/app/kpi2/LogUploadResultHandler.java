/*
 * Runs messages on the given Looper and dispatches each one by its what code to the
 * EngineController target.
 */
package app.kpi2;

import android.os.Looper;
import android.os.Message;

import app.error.TestCodeException;

public final class LogUploadResultHandler extends ReferenceHandler {

    public LogUploadResultHandler(Object c, Looper l, int i) {
        super(c, l, i);
    }

    @Override
    public final void handleTarget(Object target, Message msg) {
        // The target must be an EngineController, or this cast throws ClassCastException.
        EngineController controller = (EngineController) target;
        switch (msg.what) {
            case 30:
                controller.start();
                break;

            case 20:
                // For code 20, msg.obj must hold a TestCodeException; code 10 expects a Long, and
                // any other code is ignored.
                controller.handleResult((TestCodeException) msg.obj);
                break;

            case 10:
                controller.setDelay((Long) msg.obj);
                break;

            default:
                break;
        }
    }
}
