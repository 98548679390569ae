package app.compat;

import android.content.Context;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

public final class ReceiverRegistrar {

    /**
     * Registra el receiver como no exportado (RECEIVER_NOT_EXPORTED).
     *
     * @param context             Activity en la que se registra el receptor.
     * @param receiver            Instancia de QuararaActionReceiver a registrar.
     * @param filter              IntentFilter con las acciones que escucha el receptor.
     * @param broadcastPermission Permiso exigido a quien envía el broadcast.
     */
    public static void registerReceiver(
            final FragmentActivity context,
            final QuararaActionReceiver receiver,
            final IntentFilter filter,
            final String broadcastPermission) {

        // RECEIVER_NOT_EXPORTED keeps other apps from reaching this receiver. The null scheduler
        // makes onReceive run on the main thread of the process.
        context.registerReceiver(
                receiver,
                filter,
                broadcastPermission,
                null,
                Context.RECEIVER_NOT_EXPORTED);
    }
}
