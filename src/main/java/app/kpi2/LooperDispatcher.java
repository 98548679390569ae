package app.kpi2;

import android.os.Looper;
import android.os.Message;

/**
 * Base class receiving messages through a handler bound to the given looper
 */
public abstract class LooperDispatcher {

    public final LooperDispatcherHandler handler;

    // Handler passing the object of each received message to its dispatcher
    public static final class LooperDispatcherHandler extends ReferenceHandler {

        public LooperDispatcherHandler(LooperDispatcher msgListener, Looper looper, int flags) {
            super(msgListener, looper, flags);
        }

        @Override
        public final void handleTarget(Object msgListener, Message msg) {
            // msg.obj must be a ListenerMarker or null; any other object throws
            // ClassCastException.
            ((LooperDispatcher) msgListener).onMessage((ListenerMarker) msg.obj);
        }
    }

    /**
     * Called with the object carried by a received message
     */
    public abstract void onMessage(ListenerMarker listener);

    public LooperDispatcher(Looper looper) {
        this.handler = new LooperDispatcherHandler(this, looper, 1);
    }

}
