package app.wifi

/**
 * Told by WifiAccessPointScanner when a Wi-Fi scan could not run or ended without results.
 */
interface ScanListener {
    fun onScanFailed(reason: String?)
}
