/*
 * On click, logs the QR-scan event tagged with the fragment's family, frees the camera, then moves
 * to the no-scan step.
 */
package app.install

import analytics4.AnalyticsTracker
import android.view.View
import util.StringUtils

class ScanQrClickListener(private val fragment: InstallStepFragment) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        AnalyticsTracker.trackEvent(
            StringUtils.concat("scan_qrcode_installation_elbedex", fragment.familyTag),
            "pb_scanner_qrcode_installation",
            StringUtils.concat("scan_qrcode_installation_elbedex", fragment.familyTag),
            "pb_scanner_qrcode_installation")
        // The camera is released before the scan step is left.
        fragment.releaseCamera()
        fragment.showNoScanStep()
    }
}
