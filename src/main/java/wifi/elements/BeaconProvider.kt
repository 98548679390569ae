package wifi.elements

import android.net.wifi.ScanResult
import android.os.SystemClock
import app.wifi.state.Bandwidth
import app.wifi2.HeMcs
import com.v3d.android.library.wifi.wifi.model.beacon.Beacon
import com.v3d.android.library.wifi.wifi.model.beacon.BssLoad
import com.v3d.android.library.wifi.wifi.model.beacon.ExtendedCapabilities
import com.v3d.android.library.wifi.wifi.model.beacon.HtCapabilities
import com.v3d.android.library.wifi.wifi.model.beacon.HtInformation
import com.v3d.android.library.wifi.wifi.model.beacon.RmCapabilities
import com.v3d.android.library.wifi.wifi.model.beacon.SupportedRates
import com.v3d.android.library.wifi.wifi.model.beacon.VendorSpecific
import wifi.he.capabilities.ChannelWidthSet
import wifi.he.capabilities.HeCapabilities
import wifi.he.capabilities.PhyCapabilities
import wifi.vht.VhtCapabilities
import wifi.vht.VhtOperation
import java.nio.ByteBuffer

/**
 * Reads the information elements of a scan result (each subclass its own way) and decodes the
 * IEEE 802.11 elements a [Beacon] holds. EHT and multi-link elements are counted but not decoded.
 */
abstract class BeaconProvider {

    abstract fun parseInformationElements(scanResult: ScanResult): List<InformationElement>

    /** Null when the scan result carries no information element. */
    fun toBeacon(scanResult: ScanResult): Beacon? {
        val elements = parseInformationElements(scanResult)
        if (elements.isEmpty()) return null
        var ssid: String? = null
        var supportedRates: SupportedRates? = null
        var extendedSupportedRates: SupportedRates? = null
        var bssLoad: BssLoad? = null
        var htCapabilities: HtCapabilities? = null
        var htInformation: HtInformation? = null
        var rmCapabilities: RmCapabilities? = null
        var extendedCapabilities: ExtendedCapabilities? = null
        var vhtCapabilities: VhtCapabilities? = null
        var vhtOperation: ByteArray? = null
        var heCapabilities: HeCapabilities? = null
        val vendorSpecifics = mutableListOf<VendorSpecific>()
        for (element in elements) {
            val bytes = element.bytes.duplicate().let { ByteArray(it.remaining()).also { array -> it.get(array) } }
            try {
                when (element.id) {
                    0 -> ssid = String(bytes, Charsets.UTF_8)
                    1 -> supportedRates = rates(bytes)
                    11 -> bssLoad = BssLoad(u16(bytes, 0), u8(bytes, 2) / 255.0)
                    45 -> htCapabilities = htCapabilities(bytes)
                    50 -> extendedSupportedRates = rates(bytes)
                    61 -> htInformation = HtInformation(
                        u8(bytes, 0), u8(bytes, 1) and 0x3,
                        if (u8(bytes, 1) and 0x4 != 0 && u8(bytes, 1) and 0x3 != 0) Bandwidth.WIDTH_40_MHZ else Bandwidth.WIDTH_20_MHZ
                    )
                    70 -> rmCapabilities = RmCapabilities(bytes.any { it.toInt() != 0 })
                    127 -> extendedCapabilities = ExtendedCapabilities(bytes.size > 2 && u8(bytes, 2) and 0x8 != 0)
                    191 -> vhtCapabilities = vhtCapabilities(bytes)
                    192 -> vhtOperation = bytes
                    221 -> wps(bytes)?.let { vendorSpecifics += it }
                    255 -> if (element.idExt == 35) heCapabilities = heCapabilities(bytes)
                }
            } catch (e: IndexOutOfBoundsException) {
                // A truncated element is left out.
            }
        }
        return Beacon(
            timestamp = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - scanResult.timestamp / 1000),
            ssid = ssid,
            supportedRates = supportedRates,
            bssLoad = bssLoad,
            htCapabilities = htCapabilities,
            extendedSupportedRates = extendedSupportedRates,
            htInformation = htInformation,
            rmCapabilities = rmCapabilities,
            extendedCapabilities = extendedCapabilities,
            vhtCapabilities = vhtCapabilities,
            vhtOperation = vhtOperation?.let { try { vhtOperation(it, htInformation) } catch (e: IndexOutOfBoundsException) { null } },
            heCapabilities = heCapabilities,
            vendorSpecifics = vendorSpecifics,
            informationElementsAvailable = elements.size
        )
    }

    private fun u8(bytes: ByteArray, index: Int): Int = bytes[index].toInt() and 0xFF

    private fun u16(bytes: ByteArray, index: Int): Int = u8(bytes, index) or (u8(bytes, index + 1) shl 8)

    /** Rates in kb/s (units of 500 kb/s on air); the high bit marks a basic rate. */
    private fun rates(bytes: ByteArray) = SupportedRates(
        bytes.map { SupportedRates.Rate((it.toInt() and 0x7F) * 500, it.toInt() and 0x80 != 0) }.toTypedArray()
    )

    private fun htCapabilities(bytes: ByteArray): HtCapabilities {
        val info = u16(bytes, 0)
        // Rx MCS bitmask: bytes 3 to 6 hold MCS 0 to 31, one bit each.
        val mcs = (0 until 32).filter { u8(bytes, 3 + it / 8) and (1 shl (it % 8)) != 0 }
        return HtCapabilities(
            if (info and 0x2 != 0) listOf(Bandwidth.WIDTH_20_MHZ, Bandwidth.WIDTH_40_MHZ) else listOf(Bandwidth.WIDTH_20_MHZ),
            info and 0x20 != 0,
            info and 0x40 != 0,
            mcs
        )
    }

    /**
     * One entry per spatial stream of a 16-bit MCS map (2 bits per stream, 3 = not supported);
     * codes reaching MCS 10 or 11 give MCS_10_11, lower ones MCS_0_9.
     */
    private fun mcsMap(map: Int, highCode: Int): Array<HeMcs> =
        (0 until 8).map { (map shr (2 * it)) and 0x3 }.takeWhile { it != 3 }
            .map { if (it >= highCode) HeMcs.MCS_10_11 else HeMcs.MCS_0_9 }.toTypedArray()

    private fun vhtCapabilities(bytes: ByteArray): VhtCapabilities {
        val info = u16(bytes, 0) or (u16(bytes, 2) shl 16)
        val widthSet = (info shr 2) and 0x3
        val widths = mutableListOf(Bandwidth.WIDTH_20_MHZ, Bandwidth.WIDTH_40_MHZ, Bandwidth.WIDTH_80_MHZ)
        if (widthSet >= 1) widths += Bandwidth.WIDTH_160_MHZ
        if (widthSet == 2) widths += Bandwidth.WIDTH_80_PLUS_80_MHZ
        return VhtCapabilities(
            widths.toTypedArray(),
            info and 0x20 != 0,
            info and 0x40 != 0,
            info and (1 shl 11) != 0,
            info and (1 shl 19) != 0,
            ((info shr 16) and 0x7) + 1,
            mcsMap(u16(bytes, 4), 3),
            mcsMap(u16(bytes, 8), 3)
        )
    }

    /**
     * Width 0 defers to the HT operation (20 or 40 MHz); width 1 is 80 MHz, or 160 MHz when
     * segment 1 is 8 channels from segment 0, or 80+80 MHz when it is further away.
     */
    private fun vhtOperation(bytes: ByteArray, htInformation: HtInformation?): VhtOperation {
        val segment0 = u8(bytes, 1)
        val segment1 = u8(bytes, 2)
        val width = when (u8(bytes, 0)) {
            0 -> htInformation?.channelWidth ?: Bandwidth.WIDTH_20_MHZ
            1 -> if (segment1 == 0) Bandwidth.WIDTH_80_MHZ else if (Math.abs(segment1 - segment0) == 8) Bandwidth.WIDTH_160_MHZ else Bandwidth.WIDTH_80_PLUS_80_MHZ
            2 -> Bandwidth.WIDTH_160_MHZ
            else -> Bandwidth.WIDTH_80_PLUS_80_MHZ
        }
        return VhtOperation(width, segment0, if (segment1 == 0) null else segment1)
    }

    /** After the element id extension: 6 bytes of MAC and 11 of PHY capabilities, then the MCS maps. */
    private fun heCapabilities(bytes: ByteArray): HeCapabilities {
        val phy = 6
        val widthSet = u8(bytes, phy) shr 1
        val has160 = widthSet and 0x4 != 0
        val phyCapabilities = PhyCapabilities(
            ChannelWidthSet(widthSet and 0x1 != 0, widthSet and 0x2 != 0, has160, widthSet and 0x8 != 0),
            u8(bytes, phy + 3) and 0x80 != 0,
            u8(bytes, phy + 4) and 0x2 != 0,
            (u8(bytes, phy + 5) and 0x7) + 1,
            ((u8(bytes, phy + 5) shr 3) and 0x7) + 1
        )
        val maps = phy + 11
        return HeCapabilities(
            phyCapabilities,
            mcsMap(u16(bytes, maps), 2),
            mcsMap(u16(bytes, maps + 2), 2),
            if (has160) mcsMap(u16(bytes, maps + 4), 2) else null,
            if (has160) mcsMap(u16(bytes, maps + 6), 2) else null
        )
    }

    /**
     * Wi-Fi Protected Setup element (OUI 00:50:F2, type 4): big-endian type-length-value
     * attributes. Null for other vendor elements.
     */
    private fun wps(bytes: ByteArray): VendorSpecific? {
        if (bytes.size < 4 || u8(bytes, 0) != 0x00 || u8(bytes, 1) != 0x50 || u8(bytes, 2) != 0xF2 || u8(bytes, 3) != 0x04) return null
        val attributes = mutableMapOf<Int, ByteArray>()
        val buffer = ByteBuffer.wrap(bytes, 4, bytes.size - 4)
        while (buffer.remaining() >= 4) {
            val type = buffer.short.toInt() and 0xFFFF
            val length = buffer.short.toInt() and 0xFFFF
            if (length > buffer.remaining()) break
            attributes[type] = ByteArray(length).also { buffer.get(it) }
        }
        fun text(type: Int) = attributes[type]?.let { String(it, Charsets.UTF_8) }
        return VendorSpecific(
            // Version 0x10 reads "1.0".
            attributes[0x104A]?.firstOrNull()?.let { "${(it.toInt() shr 4) and 0xF}.${it.toInt() and 0xF}" },
            text(0x1011),
            text(0x1023),
            text(0x1024),
            text(0x1021)
        )
    }
}
