package app.cell

import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.SignalStrengthsListener

/**
 * Keeps no state; every signal-strength change goes straight to listener.owner.
 */
class SignalStrengthCallback(val listener: PhoneStateTracker.CallbackHolder) : TelephonyCallback(),
    SignalStrengthsListener {
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        listener.owner.updateSignalStrength(signalStrength)
    }
}
