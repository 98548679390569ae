/*
 * Runs a deferred action picked by the action code, casting target to suit it: 0 flips a
 * StandbyFragment's standby switch, and any other code finishes closing a SocketHandler's
 * connection.
 */
package app.standby

import app.socket.SocketHandler
import app.socket.SocketState
import app.common.Log2

/** Multi-purpose Runnable: 0 = toggle standby switch, otherwise = finalize socket closing. */
class ActionRunnable(val target: Any, val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            0 -> (target as StandbyFragment).standbySwitchList?.let {
                it.checked = !it.checked
            }
            else -> {
                val handler = target as SocketHandler
                val stateMachine = handler.stateManager
                // A null state manager means the connection is already closed, so only a log line
                // is written and nothing is changed.
                if (stateMachine == null) {
                    Log2.debug("SocketHandler", "Can't finalizeClosing. Connection is closed.")
                } else {
                    stateMachine.setState(SocketState.CLOSED)
                    handler.responseMap.pendingResponses.clear()
                }
            }
        }
    }
}
