/*
 * Runs ML Kit barcode detection on frames handed over by VisionProcessorBase and returns each
 * frame's barcodes as an asynchronous Task. The scanner client lives as long as the processor and
 * is closed in stop.
 */
package app.barcode

import androidx.fragment.app.FragmentActivity
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.orange.care.equipment.ui.mlkit.VisionProcessorBase
import app.install.InstallStepFragment

/**
 * Barcode detection processor.
 */
class BarcodeScanProcessor(context: FragmentActivity, val pZenlaniaInstallFragment: InstallStepFragment) :
    VisionProcessorBase<List<Barcode>>(context) {

    /**
     * Created once in init and reused for every frame until stop closes it.
     */
    val scanner: BarcodeScanner

    init {
        scanner = BarcodeScanning.getClient()
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> = scanner.process(image)

    override fun stop() {
        super.stop()
        scanner.close()
    }
}
