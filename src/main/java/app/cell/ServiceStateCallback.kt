package app.cell

import android.telephony.ServiceState
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.ServiceStateListener

/**
 * Keeps no state; every service-state change goes straight to listener.monitor.
 */
class ServiceStateCallback(val listener: SubscriptionTelephonyListener.CellMonitorHolder) : TelephonyCallback(),
    ServiceStateListener {
    override fun onServiceStateChanged(state: ServiceState) {
        listener.monitor.updateServiceState(state)
    }
}
