package app.kpi2

import com.priledex.ai.Input
import network.ConnectionState

/**
 * Values are passed in the order radio antenna count, connection state ordinal, location speed.
 * Reordering the
 * ConnectionState constants changes the value that is passed.
 */
class WifiStatusInput(radioAntenna: Int, wifiBand: ConnectionState, locationSpeed: Float)
    : Input(arrayOf(radioAntenna, wifiBand.ordinal, locationSpeed))
