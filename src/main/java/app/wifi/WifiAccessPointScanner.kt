/*
 * Launches Wi-Fi access point scans, but only when the Wi-Fi feature and all required permissions
 * are present and at least 30 seconds have passed since the last launched scan. startScan
 * registers ScanResultsReceiver, asks WifiManager to scan and schedules onScanExpired for 10
 * seconds later. The first of the receiver or the timeout to run while the listener is waiting
 * reports to it and clears it. The receiver cancels the pending timeout, merges the current scan
 * results into the cache through publishScanResults and unregisters itself. The listener and
 * scanFuture are changed under lock, which the caller, the executor thread and the receiver share.
 */
package app.wifi

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import alerting.log.LogUtils
import app.wifi.scan.WifiScanResultItem
import androidx.core.content.ContextCompat
import device.cache.ResultCache
import java.util.ArrayList
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import scenario.BaseScenario

class WifiAccessPointScanner(
    private val context: Context,
    private val wifiScanResultsCache: ResultCache,
    private val wifiManager: WifiManager?
) {
  /**
   * One instance is registered and unregistered, so unregisterScanReceiver always targets the
   * receiver that startScan registered.
   */
  private val scanReceiver = ScanResultsReceiver()
  private var listener: ScanListener? = null
  /**
   * Zero lets the first scan pass the interval check; it is updated only when a launch succeeds,
   * so failed launches are not throttled.
   */
  private var lastScanTime: Long = 0
  private val lock = Any()
  /**
   * Single thread named TAG that only runs the expiry timer.
   */
  private val executor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1) { runnable -> Thread(runnable, TAG) }
  /**
   * The receiver treats a future that is not done as a scan still waiting for its result.
   */
  var scanFuture: ScheduledFuture<*>? = null

  @SuppressLint("MissingPermission")
  fun startScan(listener: BaseScenario?) {
    LogUtils.logVerbose(TAG, "startScan")
    val currentTime = System.currentTimeMillis()
    var canceled = false
    val packageManager = context.packageManager
    val isWifiAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)
    // Launching needs all four permissions, while publishScanResults needs only one of the two
    // location permissions.
    val coarseLocationPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    val fineLocationPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    val changeWifiStatePermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE)
    val accessWifiStatePermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
    if (!isWifiAvailable || coarseLocationPermissionState != PackageManager.PERMISSION_GRANTED || fineLocationPermissionState != PackageManager.PERMISSION_GRANTED
        || changeWifiStatePermissionState != PackageManager.PERMISSION_GRANTED || accessWifiStatePermissionState != PackageManager.PERMISSION_GRANTED
    ) {
      LogUtils.logWarning(TAG, "Missing at least one required permission to launch a wifi scan")
      canceled = true
    } else if ((currentTime - lastScanTime) >= MINIMUM_SCAN_INTERVAL_MS) {
      // With a null wifiManager nothing runs and the scan is reported as failed.
      canceled = wifiManager == null
      wifiManager?.run {
        synchronized(lock) {
          try {
            // Set under lock, and onReceive takes the same lock, so a broadcast cannot be handled
            // before the listener is stored.
            this@WifiAccessPointScanner.listener = listener
            val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            intentFilter.addAction("resultsUpdated")
            ContextCompat.registerReceiver(context.applicationContext, scanReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
          } catch (e: Exception) {
            // Registration errors are ignored; the scan is still launched
          }
          // Inside wifiManager?.run, this is the WifiManager, so this calls WifiManager.startScan
          // and not this class's method.
          val scanLaunched = this.startScan()
          LogUtils.logVerbose(TAG, "startScan successful? $scanLaunched")
          if (scanLaunched) {
            this@WifiAccessPointScanner.lastScanTime = currentTime
            // Example: a scan launched at 0 ms with no broadcast by 10 s is reported failed; the
            // next launch is allowed from 30000 ms.
            scanFuture = executor.schedule({ onScanExpired() }, DELAY_TO_EXPIRE_IN_SECONDS, TimeUnit.SECONDS)
          } else {
            // On a refused launch the receiver is removed, and whatever results WifiManager
            // already holds are still merged into the cache.
            unregisterScanReceiver()
            publishScanResults()
            canceled = true
            LogUtils.logDebug(TAG, "Can't launch a scan on wifi, scan is not available")
          }
        }
      }
    } else {
      // Example: lastScanTime 100000 and now 120000 gives 20000 ms, below 30000, so the scan is
      // refused.
      LogUtils.logWarning(TAG, "Won't start a scan due to the minimum scan interval")
      canceled = true
    }
    // Reached on missing permissions or feature, a missing wifi manager, throttling, or a failed launch.
    if (canceled) {
      // This is the parameter, so the caller hears of the failure even when the stored listener
      // was never set.
      listener?.onScanFailed("Wifi Scan couldn't have been initialized")
    }
  }

  /**
   * No results came within the delay: the listener is told the scan failed. The receiver stays
   * registered, so late results are still merged into the cache.
   */
  private fun onScanExpired() {
    synchronized(lock) {
      LogUtils.logDebug(TAG, "Wifi Scan expired")
      listener?.onScanFailed("Wifi Scan expired")
      // Once expired, the future is done, so a later broadcast skips the report but still merges
      // results.
      listener = null
    }
  }

  fun unregisterScanReceiver() {
    // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
    // logged and ignored, so repeated calls are harmless.
    try {
      context.applicationContext.unregisterReceiver(scanReceiver)
    } catch (e: Exception) {
      LogUtils.logVerbose(TAG, e.message.toString())
    }
  }

  @SuppressLint("MissingPermission")
  fun publishScanResults() {
    if (wifiManager == null) return
    val packageManager = context.packageManager
    val isFeatureAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)
    val coarseLocationPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    val fineLocationPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    // If scanResults is null, an empty list is still passed to merge.
    if (isFeatureAvailable && (coarseLocationPermissionState == PackageManager.PERMISSION_GRANTED || fineLocationPermissionState == PackageManager.PERMISSION_GRANTED)) {
      val scanResults = wifiManager.scanResults
      val latestScannedResults: ArrayList<WifiScanResultItem> = ArrayList()

      if (scanResults != null) {
        for (scanResult in scanResults) {
          latestScannedResults.add(WifiScanResultItem.Factory.fromScanResult(scanResult))
        }
      }
      wifiScanResultsCache.merge(latestScannedResults)
    }
  }

  inner class ScanResultsReceiver : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
      // Broadcasts without extras are dropped whole: no report, no merge, no unregistering, and
      // the timeout keeps running.
      if (intent.extras == null) return
      synchronized(lock) {
        LogUtils.logDebug(TAG, "onReceive: ${intent.action}")
        if (scanFuture != null && !scanFuture!!.isDone) {
          // cancel(true) stops onScanExpired, so the listener is told only once.
          scanFuture?.cancel(true)
          // If the extra is missing, it reads as false and is reported as a failure.
          if (intent.getBooleanExtra("resultsUpdated", false)) {
            LogUtils.logDebug(TAG, "Wifi Scan succeeded")
            (listener as BaseScenario?)?.run {
              LogUtils.logVerbose("ACME-SCENARIO", "${this::class.java.name} onScanSuccess")
              collectIpBeforeRunningTest2()
            }
            listener = null
          } else {
            LogUtils.logDebug(TAG, "Wifi Scan Failed")
            (listener as BaseScenario?)?.run {
              onScanFailed(null)
            }
            listener = null
          }
        }
        // Runs for every broadcast with extras, even when no listener was waiting, so one such
        // broadcast ends the registration.
        publishScanResults()
        LogUtils.logVerbose(TAG, "Try to stop wifi scan")
        unregisterScanReceiver()
      }
    }
  }

  companion object {
    private const val TAG = "WifiAccessPointScanner"
    private const val DELAY_TO_EXPIRE_IN_SECONDS = 10L
    private const val MINIMUM_SCAN_INTERVAL_MS = 30000L
  }
}
