package wifi.elements

import android.net.wifi.ScanResult

/**
 * Implementation of [BeaconProvider] that uses [ScanResult] to parse the Wi-Fi info elements.
 */
internal class WifiScanInfoMapper : BeaconProvider() {

    /**
     * Produces one element per platform entry, in the same order.
     */
    override fun parseInformationElements(scanResult: ScanResult): List<InformationElement> {
        return scanResult.informationElements.map {
            InformationElement(id = it.id, idExt = it.idExt, bytes = it.getBytes())
        }

    }
}
