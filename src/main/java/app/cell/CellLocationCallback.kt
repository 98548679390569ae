/*
 * Receives cell location changes through the API 31 TelephonyCallback interface and passes each
 * new location straight to the holder's monitor.
 */
package app.cell

import android.telephony.CellLocation
import android.telephony.TelephonyCallback
import androidx.annotation.RequiresApi

@RequiresApi(31)
internal class CellLocationCallback(val owner: SubscriptionTelephonyListener.CellMonitorHolder) : TelephonyCallback(), TelephonyCallback.CellLocationListener {

    override fun onCellLocationChanged(cellLocation: CellLocation) {
        owner.monitor.handleCellLocation(cellLocation)
    }
}
