/*
 * Holds a ServiceConnection that, once a bound service connects, wraps the binder in a Messenger
 * and sends one message carrying the Step2 payload. Answers come back through a Messenger built on
 * the given OverlayMessageHandler.
 */
package app.kpi2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import step.Step2;
import com.v3d.zalveren.internal.scenario.overlay.OverlayMessageHandler;
import alerting.log.LogUtils;

public final class OverlayBinder {

    /**
     * Set as replyTo on the outgoing message so the service's answers arrive on the overlay
     * handler.
     */
    public final Messenger replyMessenger;
    public final Context context;
    public final Step2 payload;

    public Messenger serviceMessenger = null;

    /**
     * Service handler
     */
    public final ServiceConnection connection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {

            serviceMessenger = new Messenger(service);

            // Message code 1 with the payload as obj; a fresh Message is taken from the pool for
            // each connection.
            Message msg = Message.obtain(null, 1, payload);
            msg.replyTo = replyMessenger;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                LogUtils.logWarning("OVERLAY-BINDER", e.getMessage());
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            // Cleared on disconnect; the next onServiceConnected sets it again.
            serviceMessenger = null;
        }
    };

    public OverlayBinder(Context context, OverlayMessageHandler overlayMessageHandler, Step2 payload) {
        this.context = context;
        replyMessenger = new Messenger(overlayMessageHandler);
        this.payload = payload;
    }
}
