package app.util.numeric

import app.wifi.scan.WifiScanResultItem
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

/**
 * Wi-Fi channel arithmetic: the band of an access point, the IEEE 802.11 channel of a frequency,
 * the 20 MHz channels each channel overlaps, and a free-space distance estimate.
 */
object FrequencyUtils {

    enum class Band { STANDARD_24GHZ, STANDARD_5GHZ, STANDARD_6GHZ }

    /** Channel number of a frequency in MHz (2.4, 5 and 6 GHz bands), -1 outside them. */
    @JvmStatic
    fun channelOf(frequency: Int): Int = when {
        frequency == 2484 -> 14
        frequency in 2412..2472 -> (frequency - 2407) / 5
        frequency == 5935 -> 2
        frequency in 5955..7115 -> (frequency - 5950) / 5
        frequency in 5000..5925 -> (frequency - 5000) / 5
        else -> -1
    }

    /** The primary (20 MHz) frequency the access point was heard on. */
    @JvmStatic
    fun frequencyOf(item: WifiScanResultItem): Int = item.frequency

    /**
     * Distance in metres at which free-space path loss brings a signal down to [rssi] dBm on
     * [frequency] MHz; null without a usable frequency or level.
     */
    @JvmStatic
    fun estimateDistance(rssi: Int, frequency: Int): Double? {
        if (frequency <= 0 || rssi >= 0) return null
        return 10.0.pow((27.55 - 20 * log10(frequency.toDouble()) + abs(rssi)) / 20.0)
    }

    /** 2.4 GHz: a 20 MHz channel overlaps the channels up to four away (14 only its neighbours). */
    @JvmField
    val overlapping24GHz: Map<Int, List<Int>> =
        (1..13).associateWith { c -> (maxOf(1, c - 4)..minOf(13, c + 4)).toList() } + (14 to listOf(12, 13, 14))

    /** 5 GHz: 20 MHz channels are 20 MHz apart, so each overlaps only itself. */
    @JvmField
    val overlapping5GHz: Map<Int, List<Int>> =
        ((36..64 step 4) + (100..144 step 4) + (149..177 step 4)).associateWith { listOf(it) }

    /** 6 GHz: the same for the 20 MHz channels 1 to 233. */
    @JvmField
    val overlapping6GHz: Map<Int, List<Int>> = (1..233 step 4).associateWith { listOf(it) }

    /** 5 GHz center channels of the 40, 80 and 160 MHz blocks, with the 20 MHz channels they span. */
    @JvmField
    val centerFrequenciesByBand: Map<Int, List<Int>> = LinkedHashMap<Int, List<Int>>().apply {
        for (first in listOf(36, 44, 52, 60, 100, 108, 116, 124, 132, 140, 149, 157, 165, 173)) {
            put(first + 2, listOf(first, first + 4))
        }
        for (first in listOf(36, 52, 100, 116, 132, 149, 165)) {
            put(first + 6, (first..first + 12 step 4).toList())
        }
        for (first in listOf(36, 100, 149)) {
            put(first + 14, (first..first + 28 step 4).toList())
        }
    }
}
