/*
 * Polls cell information about once per second on a timer thread and passes each result to the
 * optional CellInfoMonitor through scheduleUpdate. startPolling creates the Timer and a
 * CellInfoPollTask. Each tick picks a path by permission and SDK level. With fine location on
 * Android Q or later, it asks TelephonyManager for a fresh update, which is delivered to
 * CellInfoResultCallback. Otherwise, with coarse location, it reads allCellInfo directly. Both
 * paths do their work on the one single-thread executor.
 */
package app.cell

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import alerting.log.LogUtils
import androidx.core.content.ContextCompat
import app.telephony5.TelephonyUtils
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CellInfoPoller(context: Context, val telephonyManager: TelephonyManager, val cellInfoListener: CellInfoMonitor?) : ContextWrapper(context) {

    /**
     * Shared by both update paths, so the requestCellInfoUpdate callbacks and the direct
     * allCellInfo reads never run at the same time.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var pollTask: CellInfoPollTask? = null
    var timer: Timer? = null

    @Synchronized
    fun startPolling() {
        // The null check makes repeated calls do nothing while a timer exists, and @Synchronized
        // keeps two concurrent calls from creating two timers.
        if (timer == null) {
            val name = CellInfoPoller::class.java.simpleName
            timer = Timer(name)
            pollTask = CellInfoPollTask(this)
            // Delay 0 and period 1000 ms: the first tick runs at once, then one tick per second at
            // a fixed rate, so late ticks are run back to back to catch up.
            timer?.scheduleAtFixedRate(pollTask, 0, 1000)
        }
    }

    class CellInfoPollTask(private val provider: CellInfoPoller) : TimerTask() {

        private fun requestCellInfoForAndroidQ(context: CellInfoPoller) {
            val executor = context.executor
            context.telephonyManager.requestCellInfoUpdate(executor, CellInfoResultCallback(context))
        }

        private fun forceRadioUpdate(context: CellInfoPoller) {
            LogUtils.logVerbose("RadioListener", "forceRadioUpdate")
            val executor = context.executor

            // The fine-location path needs Q or later because requestCellInfoUpdate is used there;
            // if neither branch matches, the tick does nothing.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestCellInfoForAndroidQ(context)
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                executor.submit(object : Runnable {
                    override fun run() {
                        val telephonyManager = context.telephonyManager
                        val cellInfos = telephonyManager.allCellInfo
                        val callbacks = context.cellInfoListener
                        // Without a listener, the cell list that was read is discarded.
                        if (callbacks != null) {
                            val networkType = TelephonyUtils.getNetworkType(context, telephonyManager)
                            val signalStrength = TelephonyUtils.getSignalStrength(telephonyManager)
                            val serviceState = TelephonyUtils.getServiceState(context, telephonyManager, context.cellInfoListener)
                            callbacks.scheduleUpdate(cellInfos, networkType, signalStrength, serviceState)
                        }
                    }
                })
            }
        }

        override fun run() {
            forceRadioUpdate(provider)
        }
    }
}
