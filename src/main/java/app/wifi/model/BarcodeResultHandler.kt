/*
 * Handles each batch of detected barcodes. It adds the frame's latency to counters kept on the
 * shared processor, so they persist across calls. It draws every barcode on the overlay. It then
 * acts on the first barcode's raw value: it opens an installation step, opens a customer-area link
 * or shows a wrong-QR error, and finally releases the camera.
 */
package app.wifi.model

import android.app.ActivityManager
import android.os.SystemClock
import com.google.mlkit.vision.barcode.common.Barcode
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.ui.mlkit.GraphicOverlay
import com.orange.care.equipment.ui.mlkit.VisionProcessorBase
import app.barcode.BarcodeOverlayGraphic
import app.barcode.BarcodeScanProcessor
import kotlin.math.max
import kotlin.math.min

internal class BarcodeResultHandler(
    private val startTimeMs: Long,
    private val referenceTimeMs: Long,
    private val stats: VisionProcessorBase<List<@JvmSuppressWildcards Barcode>>,
    private val overlay: GraphicOverlay
) : (List<@JvmSuppressWildcards Barcode>) -> Unit {
    override fun invoke(results: List<@JvmSuppressWildcards Barcode>) {
        val currentTimeMs = SystemClock.elapsedRealtime()
        // Both latencies are measured against the same elapsedRealtime reading. One is from
        // startTimeMs and the other from referenceTimeMs.
        val elapsedRealtimeMs = currentTimeMs - startTimeMs
        val elapsedReferenceTimeMs = currentTimeMs - referenceTimeMs

        // Reset stats every 500 frames
        stats.run {
            // The check runs before the increment. A call that finds frameCount at 500 restarts
            // the window and leaves it at 1. The min fields restart at Long.MAX_VALUE, so the
            // first sample after a reset becomes the new minimum.
            if (frameCount >= 500) {
                frameCount = 0
                totalTimeMs = 0L
                max = 0L
                min = Long.MAX_VALUE
                totalReferenceMs = 0L
                referenceMax = 0L
                referenceMin = Long.MAX_VALUE
            }
        }

        // Update frame/latency stats
        stats.run {
            frameCount++
            pendingCount++
            totalTimeMs += elapsedRealtimeMs
            max = max(elapsedRealtimeMs, max)
            min = min(elapsedRealtimeMs, min)
            totalReferenceMs += elapsedReferenceTimeMs
            referenceMax = max(elapsedReferenceTimeMs, referenceMax)
            referenceMin = min(elapsedReferenceTimeMs, referenceMin)
        }

        // Averages and memory info for the first pending frame
        stats.run {
            // This block runs only when pendingCount is exactly 1 after the increment. frameCount
            // is at least 1 here, so the divisions never divide by zero.
            pendingCount.takeIf { it == 1 }?.let {
                val totalElapsedTimeMs = totalTimeMs / frameCount
                val averageElapsedTimeMs = totalReferenceMs / frameCount
                ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
            }
        }

        overlay.clear()
        // This cast throws ClassCastException when the processor passed in is not a
        // BarcodeScanProcessor.
        val barcodeProcessor = stats as BarcodeScanProcessor
        results.isEmpty()
        results.forEach { barcode ->
            val barcodeGraphic = BarcodeOverlayGraphic(overlay, barcode)
            synchronized(overlay.lock) {
                overlay.graphics.add(barcodeGraphic)
            }
            barcode.logInfo()
        }
        if (results.isNotEmpty()) {
            val installFragment = barcodeProcessor.pZenlaniaInstallFragment
            // Only the first barcode decides the next step; any others are only drawn.
            val barcode = results[0]
            val scanResults = installFragment.stepHistory
            barcode.rawValue
            // A null raw value becomes empty, fails the prefix test and ends in the WRONG_QR
            // branch.
            val rawValue = barcode.rawValue ?: ""
            if (rawValue.startsWith("https://customer-area.example/")) {
                // The fibre-connection path is tested first, so a URL containing both markers
                // records O_1.
                if (rawValue.contains("elbedex/installation/branchement-fibre")) {
                    scanResults.add("O_1")
                    installFragment.showOpticalPbStep1()
                } else if (rawValue.contains("elbedex/installation/pnp-ko")) {
                    scanResults.add("I_1")
                    installFragment.showIdentPbStep()
                } else {
                    // other customer area pages are opened as links
                    val path = rawValue.removePrefix("https://customer-area.example/")
                    val link: Link = LinkCatalog.createLink(path)
                    LinkOpener(link).open(installFragment.requireContext())
                }
            } else {
                scanResults.add("WRONG_QR")
                installFragment.showWrongQrError()
            }
            // The camera is released for every non-empty batch, whichever branch ran.
            installFragment.releaseCamera()
        }
        // The overlay is redrawn even for an empty batch, so the boxes cleared above disappear.
        overlay.postInvalidate()
    }
}

// Reads the barcode details; a missing bounding box or missing corner points throw
private fun Barcode?.logInfo() {
    if (this != null) {
        String.format("Detected barcode's bounding box: %s", boundingBox!!.flattenToString())
        String.format("Expected corner point size is 4, get %d", cornerPoints!!.size)
        for (point in cornerPoints!!) {
            String.format("Corner point is located at: x = %d, y = %d", point.x, point.y)
        }
        displayValue
        rawValue
        driverLicense?.run {
            addressCity
            addressState
            addressStreet
            addressZip
            birthDate
            documentType
            expiryDate
            firstName
            middleName
            lastName
            gender
            issueDate
            issuingCountry
            licenseNumber
        }
    }
}
