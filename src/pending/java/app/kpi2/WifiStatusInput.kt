package app.kpi2

import com.priledex.ai.Input
import network.ConnectionState

/**
 * Values are passed in the order id, connection state ordinal, level. Reordering the
 * ConnectionState constants changes the value that is passed.
 */
class WifiStatusInput(id: Int, wifiStatus: ConnectionState, level: Float)
    : Input(arrayOf(id, wifiStatus.ordinal, level))
