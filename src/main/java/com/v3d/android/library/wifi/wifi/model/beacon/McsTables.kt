package com.v3d.android.library.wifi.wifi.model.beacon

import app.wifi.state.Bandwidth

/**
 * PHY data rates (Mb/s) of the 802.11n/ac/ax/be modulation and coding schemes, for one spatial
 * stream with the long guard interval (800 ns for HT and VHT, 0.8 µs for HE and EHT).
 */
object McsTables {

    /** Rows are MCS indexes; columns 20, 40, 80 and 160 MHz (0 where the standard has no rate). */
    abstract class McsTable(private val rates: Array<DoubleArray>) {

        fun maxMcsIndex(): Int = rates.lastIndex

        /**
         * Rate of mcsIndex over spatialStreams streams at channelWidth (80+80 MHz as 160 MHz);
         * null for an index, width or stream count the table has no rate for.
         */
        fun phyRate(mcsIndex: Int, spatialStreams: Int, channelWidth: Bandwidth): Double? {
            val column = when (channelWidth) {
                Bandwidth.WIDTH_20_MHZ -> 0
                Bandwidth.WIDTH_40_MHZ -> 1
                Bandwidth.WIDTH_80_MHZ -> 2
                Bandwidth.WIDTH_160_MHZ, Bandwidth.WIDTH_80_PLUS_80_MHZ -> 3
            }
            val rate = rates.getOrNull(mcsIndex)?.getOrNull(column) ?: return null
            return if (rate > 0.0 && spatialStreams > 0) rate * spatialStreams else null
        }
    }

    /** An MCS rate table with the margin (dB) and the index it is based on. */
    class McsEntry(val table: McsTable, val marginDb: Float, val basedOn: Int)

    object HtMcsTable : McsTable(
        arrayOf(
            doubleArrayOf(6.5, 13.5, 0.0, 0.0),
            doubleArrayOf(13.0, 27.0, 0.0, 0.0),
            doubleArrayOf(19.5, 40.5, 0.0, 0.0),
            doubleArrayOf(26.0, 54.0, 0.0, 0.0),
            doubleArrayOf(39.0, 81.0, 0.0, 0.0),
            doubleArrayOf(52.0, 108.0, 0.0, 0.0),
            doubleArrayOf(58.5, 121.5, 0.0, 0.0),
            doubleArrayOf(65.0, 135.0, 0.0, 0.0)
        )
    )

    object VhtMcsTable : McsTable(
        arrayOf(
            doubleArrayOf(6.5, 13.5, 29.3, 58.5),
            doubleArrayOf(13.0, 27.0, 58.5, 117.0),
            doubleArrayOf(19.5, 40.5, 87.8, 175.5),
            doubleArrayOf(26.0, 54.0, 117.0, 234.0),
            doubleArrayOf(39.0, 81.0, 175.5, 351.0),
            doubleArrayOf(52.0, 108.0, 234.0, 468.0),
            doubleArrayOf(58.5, 121.5, 263.3, 526.5),
            doubleArrayOf(65.0, 135.0, 292.5, 585.0),
            doubleArrayOf(78.0, 162.0, 351.0, 702.0),
            doubleArrayOf(0.0, 180.0, 390.0, 780.0)
        )
    )

    object HeMcsTable : McsTable(
        arrayOf(
            doubleArrayOf(8.6, 17.2, 36.0, 72.1),
            doubleArrayOf(17.2, 34.4, 72.1, 144.1),
            doubleArrayOf(25.8, 51.6, 108.1, 216.2),
            doubleArrayOf(34.4, 68.8, 144.1, 288.2),
            doubleArrayOf(51.6, 103.2, 216.2, 432.4),
            doubleArrayOf(68.8, 137.6, 288.2, 576.5),
            doubleArrayOf(77.4, 154.9, 324.3, 648.5),
            doubleArrayOf(86.0, 172.1, 360.3, 720.6),
            doubleArrayOf(103.2, 206.5, 432.4, 864.7),
            doubleArrayOf(114.7, 229.4, 480.4, 960.8),
            doubleArrayOf(129.0, 258.1, 540.4, 1080.9),
            doubleArrayOf(143.4, 286.8, 600.5, 1201.0)
        )
    )

    /** EHT keeps the HE tone plan up to 160 MHz and adds 4096-QAM (MCS 12 and 13). */
    object EhtMcsTable : McsTable(
        arrayOf(
            doubleArrayOf(8.6, 17.2, 36.0, 72.1),
            doubleArrayOf(17.2, 34.4, 72.1, 144.1),
            doubleArrayOf(25.8, 51.6, 108.1, 216.2),
            doubleArrayOf(34.4, 68.8, 144.1, 288.2),
            doubleArrayOf(51.6, 103.2, 216.2, 432.4),
            doubleArrayOf(68.8, 137.6, 288.2, 576.5),
            doubleArrayOf(77.4, 154.9, 324.3, 648.5),
            doubleArrayOf(86.0, 172.1, 360.3, 720.6),
            doubleArrayOf(103.2, 206.5, 432.4, 864.7),
            doubleArrayOf(114.7, 229.4, 480.4, 960.8),
            doubleArrayOf(129.0, 258.1, 540.4, 1080.9),
            doubleArrayOf(143.4, 286.8, 600.5, 1201.0),
            doubleArrayOf(154.9, 309.7, 648.5, 1297.1),
            doubleArrayOf(172.1, 344.1, 720.6, 1441.2)
        )
    )
}
