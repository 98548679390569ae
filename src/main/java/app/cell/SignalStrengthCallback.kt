package app.cell

import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.SignalStrengthsListener

/**
 * Keeps no state; every signal-strength change goes straight to listener.monitor.
 */
class SignalStrengthCallback(val listener: SubscriptionTelephonyListener.CellMonitorHolder) : TelephonyCallback(),
    SignalStrengthsListener {
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        listener.monitor.updateSignalStrength(signalStrength)
    }
}
