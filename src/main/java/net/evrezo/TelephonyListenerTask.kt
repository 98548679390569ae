/*
 * Registers a phone-state listener for signal strength and service-state changes on the thread
 * that runs it, then keeps that thread serving the listener's callbacks.
 */
package net.evrezo

import android.os.Looper
import android.telephony.PhoneStateListener

class TelephonyListenerTask(private val tracker: NetworkStateCollector) : Runnable {
    override fun run() {
        // A PhoneStateListener created on this thread needs a Looper here to receive callbacks, so
        // prepare() must come before the listener is built.
        Looper.prepare()
        tracker.telephonyManager!!.listen(
            tracker.PhoneStateMonitor(),
            PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or PhoneStateListener.LISTEN_SERVICE_STATE
        )

        // Blocks this thread, dispatching the listener's callbacks until the looper quits.
        Looper.loop()
    }
}
