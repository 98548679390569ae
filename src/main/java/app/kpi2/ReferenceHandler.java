/*
 * Delivers messages on a chosen Looper to a target object that subclasses handle in handleTarget.
 * The target is held strongly or weakly, so a weak handler does not keep its target alive.
 */
package app.kpi2;

import alerting.log.LogUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class ReferenceHandler extends Handler {
    public final int mode;
    /**
     * Holds the target itself or, in mode 1, a WeakReference to it; handleMessage must unwrap it
     * in the matching way.
     */
    public final Object target;

    public ReferenceHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.mode = i;
        // Mode 1 holds the target weakly, any other mode strongly
        switch (i) {
            case 1:
                this.target = new WeakReference(obj);
                return;
            default:
                this.target = obj;
                return;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        StringBuilder sb;
        String str = "V3D-EQ-KERNEL";
        Object obj;
        switch (this.mode) {
            // Mode 0 uses the stored object directly; a null target is logged and the message is
            // dropped.
            case 0:
                obj = this.target;
                if (obj == null) {
                    sb = new StringBuilder("Receive message but reference is null (");
                    sb.append(message);
                    sb.append(")");
                    LogUtils.logError(str, sb.toString());
                    return;
                }
                handleTarget(obj, message);
                return;
            default:
                // Other modes read through the weak reference; once the target has been collected,
                // get returns null and the message is logged and dropped without being handled.
                obj = ((WeakReference) this.target).get();
                if (obj == null) {
                    sb = new StringBuilder("Receive message but reference is null (");
                    sb.append(message);
                    sb.append(")");
                    LogUtils.logError(str, sb.toString());
                    return;
                }
                handleTarget(obj, message);
                return;
        }
    }

    public abstract void handleTarget(Object obj, Message message);
}
