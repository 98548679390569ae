/*
 * Keeps one CellMonitor per SIM and relays their cell-state changes to its own callbacks. start
 * registers the shared receiver once and subscribes to the SimProvider. Each SIM change is posted
 * as a SimChangeTask, which stops the monitors of removed SIMs and creates monitors for added
 * ones, with this object as their callback. Changes from any monitor come back through
 * onRadioChanged and are posted as a RadioChangeNotifier. All monitors share one
 * ReflectionFactory, SignalCollector, receiver and TelephonyManager.
 */
package app.cell

import android.content.Context
import android.telephony.TelephonyManager
import alerting.log.LogUtils
import androidx.core.content.ContextCompat
import app.monitor.MonitorBase
import app.radio.SimListener
import app.radio.SimProvider
import app.radio.SimInfo
import app.reflect.ReflectionFactory
import app.telephony.signal2.SignalCollector
import radio.state.RadioInformation

class RadioInformationProvider(context: Context, val simInformationProvider: SimProvider) : MonitorBase<RadioChangeCallback>(context), SimListener, RadioChangeCallback {

    /**
     * One CellMonitor per SIM; entries are added in registerSimCallback and removed when a SIM
     * disappears or the provider stops.
     */
    val sessions = mutableMapOf<SimInfo, CellMonitor>()

    private val cache = ReflectionFactory()
    private val radioSource = SignalCollector(cache)
    /**
     * Null when the service is absent or of another type; it is passed to every CellMonitor as it
     * is.
     */
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    private val simStateReceiver = CarrierAggregationReceiver(context)

    @Synchronized
    fun registerSimCallback(callback: RadioChangeCallback, simInformation: SimInfo) {
        // getOrPut makes a repeated registration for the same SimInfo reuse the existing monitor
        // and only add the callback.
        val session = sessions.getOrPut(simInformation) { CellMonitor(context, radioSource, simStateReceiver, simInformationProvider, simInformation.subscriptionId, cache, telephonyManager) }
        session.addCallback(callback)
    }

    override fun onRadioChanged(previousRadioInformations: List<RadioInformation>, currentRadioInformations: List<RadioInformation>) {
        post(RadioChangeNotifier(this, previousRadioInformations, currentRadioInformations), "radio changed")
    }

    private class SimChangeTask(val provider: RadioInformationProvider, val previousSimInformations: List<SimInfo>, val currentSimInformations: List<SimInfo>) : Runnable {

        override fun run() {
//            removed sims
            for (info in previousSimInformations) {
                // SIMs are compared by subscriptionId through containsSim.
                if (!containsSim(currentSimInformations, info)) {
                    LogUtils.logVerbose(provider.TAG, "sim removed: $info")
                    // stop() runs after the lock is released; a SIM without a session gives null,
                    // so nothing is stopped.
                    synchronized(provider) { provider.sessions.remove(info) }?.stop()
                }
            }
//            added sims
            for (info in currentSimInformations) {
                if (!containsSim(previousSimInformations, info)) {
                    LogUtils.logVerbose(provider.TAG, "sim added: $info")
                    // The provider registers itself, so the new monitor's changes arrive in
                    // onRadioChanged.
                    provider.registerSimCallback(provider, info)
                }
            }
        }
    }

    override fun onSimsChanged(previousSimInformations: List<SimInfo>, currentSimInformations: List<SimInfo>) {
        post(SimChangeTask(this, previousSimInformations, currentSimInformations), "sim changed")
    }

    override fun addCallback(callback: RadioChangeCallback): Boolean {
        synchronized(this) {
            val success = super.addCallback(callback)
            if (running) {
//                already running: hand the current radio informations of every session to the new callback
                sessions.toMap().mapValues {
                    synchronized(this) {
                        LogUtils.logVerbose(TAG, "[add callback] Running")
                        callback.onRadioChanged(listOf(), it.value.cellStates.toList())
                    }
                }
            }
            return success
        }
    }

    @Synchronized
    fun getRadioInformations(subscriptionId: Int?): List<RadioInformation> {
        val output = mutableListOf<RadioInformation>()
        // Null gathers the states of all SIMs; otherwise only sessions whose SimInfo has that
        // subscriptionId count, and an unknown id gives an empty list.
        val sessions = if (subscriptionId == null) {
            this.sessions.toMap().values
        } else {
            val targetSub = this.sessions.toMap().filter { it.key.subscriptionId == subscriptionId }
            val links = targetSub.values
            links
        }
        for (session in sessions) {
            val information = session.cellStates.toList()
            output.addAll(information)
        }
        return output.toList()
    }

    @Synchronized
    override fun removeCallback(callback: RadioChangeCallback): Boolean {
        if (running) {
            sessions.toMap().mapValues {
                // Removal from each monitor is posted, while removal from this provider happens at
                // once in the return statement.
                post(object : Runnable {
                    override fun run() {
                        it.value.removeCallback(callback)
                    }
                }, "remove callback")
            }
        }
        return super.removeCallback(callback)
    }

    companion object {

        fun containsSim(list: List<SimInfo>, sim: SimInfo): Boolean {
            for (item in list) {
                // Example: for a list with subscriptionIds 1 and 2 and a SIM with id 2, this
                // returns true even if other SimInfo fields differ.
                if (item.subscriptionId == sim.subscriptionId) {
                    return true
                }
            }
            return false
        }
    }

    override fun needSoftReboot(): Boolean {
        // Returns true as soon as one monitor needs a soft reboot; with no sessions the result is
        // false.
        if (sessions.isNotEmpty()) {
            sessions.forEach {
                if (it.value.needSoftReboot()) {
                    return true
                }
            }
        }
        return false
    }

    override fun softReboot() {
        super.softReboot()
        // Only monitors that report needing a soft reboot are rebooted, after the base class has
        // run its own softReboot.
        for ((key, value) in sessions.filter { it.value.needSoftReboot() }) {
            value.softReboot()
        }
    }

    override fun start() {
        synchronized(simStateReceiver) {
            // The flag on the shared receiver keeps a second start from registering it twice, and
            // lets stop unregister only what was registered.
            if (!simStateReceiver.receiverRegistered) {
                ContextCompat.registerReceiver(simStateReceiver.context, simStateReceiver, simStateReceiver.createIntentFilter(), null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
                simStateReceiver.receiverRegistered = true
            }
        }
        simInformationProvider.addCallback(this)
    }

    override fun stop() {
        // Unsubscribed first, so later SIM changes no longer reach this provider; then every
        // monitor is stopped and the map is emptied.
        simInformationProvider.removeCallback(this)
        sessions.values.forEach { it.stopMonitoring() }
        sessions.clear()
        synchronized(simStateReceiver) {
            if (simStateReceiver.receiverRegistered) {
                simStateReceiver.context.unregisterReceiver(simStateReceiver)
                simStateReceiver.receiverRegistered = false
            }
        }
    }
}
