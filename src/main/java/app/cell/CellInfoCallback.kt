/*
 * Receives cell info updates through the API 31 TelephonyCallback interface and hands each
 * reported list unchanged to the holder's monitor.
 */
package app.cell

import android.telephony.CellInfo
import android.telephony.TelephonyCallback
import androidx.annotation.RequiresApi

/* for API 31 */
@RequiresApi(31)
internal class CellInfoCallback(val owner : SubscriptionTelephonyListener.CellMonitorHolder) : TelephonyCallback(), TelephonyCallback.CellInfoListener {
    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>) {
        owner.monitor.handleCellInfos(cellInfo)
    }
}
