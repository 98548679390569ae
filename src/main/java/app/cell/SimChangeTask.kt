/*
 * Reconciles per-SIM monitors after the SIM list changes. For each SIM that has disappeared, the
 * registry is removed as a callback from its CellMonitor, and the session is dropped once that
 * monitor is not running. Each new SIM gets registerSimCallback. Membership is decided with
 * RadioInformationProvider.containsSim, not with list equality.
 */
package app.cell

import alerting.log.LogUtils
import app.radio.SimInfo

class SimChangeTask(private val registry: RadioInformationProvider, private val oldSims: List<SimInfo>, private val newSims: List<SimInfo>) : Runnable {
    override fun run() {
        LogUtils.logVerbose(this.registry.TAG, "[sim changed] Running with " + oldSims.size + " to " + newSims.size)

        val removed = oldSims.filter {old ->
            val sim = RadioInformationProvider.containsSim(newSims, old)
            return@filter !sim
        }

        for (sub in removed) {
            // The registry lock makes the session lookup and removal one step for each SIM.
            synchronized(this.registry) {
                val monitor =
                    registry.sessions[sub] as CellMonitor?
                if (monitor != null) {
                    monitor.removeCallback(registry)
                    val callbacks = monitor.callbacks
                    if (!(callbacks.size != 1 || !callbacks.contains(registry))) {
                        monitor.removeCallback(registry)
                    }

                    // A monitor that is still running keeps its session entry.
                    if (!monitor.running) {
                        registry.sessions.remove(sub)
                    }
                }
            }
        }

        val needsRetry = newSims.filter { new ->
            val sim = RadioInformationProvider.containsSim(oldSims, new)
            return@filter !sim
        }

        // SIMs present in both lists are left untouched.
        for (sub in needsRetry) {
            registry.registerSimCallback(registry, sub)
        }
    }
}
