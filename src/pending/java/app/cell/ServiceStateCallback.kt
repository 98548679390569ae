package app.cell

import android.telephony.ServiceState
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.ServiceStateListener

/**
 * Keeps no state; every service-state change goes straight to listener.owner.
 */
class ServiceStateCallback(val listener: PhoneStateTracker.CallbackHolder) : TelephonyCallback(),
    ServiceStateListener {
    override fun onServiceStateChanged(state: ServiceState) {
        listener.owner.updateServiceState(state)
    }
}
