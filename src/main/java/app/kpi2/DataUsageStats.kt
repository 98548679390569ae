package app.kpi2

import android.net.TrafficStats
import android.os.Process
import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart

/**
 * Timing and traffic of one web page load (WebScenarioRunner): start and end of the load, the
 * app's received/sent byte counters at the first progress and at the end (-1 when unsupported),
 * the cached content size and the errors met.
 */
class DataUsageStats {
  @JvmField var startTime = 0L
  @JvmField var endTime = 0L
  @JvmField var initialRxBytes = -1L
  @JvmField var rxBytes = -1L
  @JvmField var initialTxBytes = -1L
  @JvmField var txBytes = -1L
  @JvmField var contentSize = -1
  @JvmField var errorCount = 0
  @JvmField var elements: HashSet<String> = HashSet()

  /** The page made progress: the first progress takes the byte counters the load starts from. */
  fun markProgress() {
    if (initialRxBytes == -1L && initialTxBytes == -1L) {
      initialRxBytes = rxCounter()
      initialTxBytes = txCounter()
    }
  }

  /** Reads the byte counters at the end of the load. */
  fun snapshotTraffic() {
    rxBytes = rxCounter()
    txBytes = txCounter()
  }

  /** Writes the load into the part; the session time is capped at maxDuration. */
  fun fillKpi(part: EQWebKpiPart, maxDuration: Long) {
    if (startTime > 0 && endTime >= startTime) {
      part.sessionTime = minOf(endTime - startTime, maxDuration)
    }
    if (initialRxBytes != -1L && rxBytes != -1L) {
      part.setRxVolume(rxBytes - initialRxBytes)
    }
    if (initialTxBytes != -1L && txBytes != -1L) {
      part.setTxVolume(txBytes - initialTxBytes)
    }
    part.setContentSize(contentSize)
  }

  // Per-UID counters first; the device-wide counter where they are unsupported (as VideoPlaybackTest).
  private fun rxCounter(): Long {
    val uid = TrafficStats.getUidRxBytes(Process.myUid())
    return if (uid != -1L) uid else TrafficStats.getTotalRxBytes()
  }

  private fun txCounter(): Long {
    val uid = TrafficStats.getUidTxBytes(Process.myUid())
    return if (uid != -1L) uid else TrafficStats.getTotalTxBytes()
  }
}
