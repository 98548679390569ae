/*
 * Keeps one shared list of Wi-Fi scan results. merge replaces equal entries with newer items and
 * appends the rest, and each read drops entries 180 seconds old or more before returning a copy.
 * The methods synchronize on the instance from getInstance.
 */
package device.cache

import android.os.SystemClock
import app.wifi.scan.WifiScanResultItem

class ResultCache {

    val entries = ArrayList<WifiScanResultItem>()

    @Synchronized
    fun getRecentResults(): ArrayList<WifiScanResultItem> {
        return pruneAndCopy(SystemClock.elapsedRealtime())
    }

    // Drops entries seen 180 s or more before the given time, then returns a copy of the rest.
    @Synchronized
    fun pruneAndCopy(timestamp: Long): ArrayList<WifiScanResultItem> {
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            // The stored timestamp is divided by 1000 before it is compared with the
            // elapsedRealtime value: 5,000,000,000 becomes 5,000,000.
            val time = element.timestamp!! / 1000
            // At 200,000 an entry at 20,000 is exactly 180,000 old, so it is removed.
            if (timestamp - time >= 180000) {
                iterator.remove()
            }
        }

        return ArrayList(entries)
    }

    @Synchronized
    fun merge(results: ArrayList<WifiScanResultItem>) {
        val merged = ArrayList<WifiScanResultItem>(results)

        val iterator = merged.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // indexOf uses WifiScanResultItem.equals, so an equal entry is overwritten and left
            // out of the append.
            val index = entries.indexOf(next)
            if (index >= 0) {
                entries[index] = next
                iterator.remove()
            }
        }

        entries.addAll(merged)
    }

    companion object {

        @field:Volatile
        private var instance: ResultCache? = null

        @Synchronized
        @JvmStatic
        fun getInstance(): ResultCache {
            if (instance == null) {
                instance = ResultCache()
            }

            return instance!!
        }

    }

}
