/*
 * Handles a failed barcode detection: it clears the overlay and asks for a redraw, shows a short
 * toast with the error message and its cause, and prints the stack trace.
 */
package app.wifi.model

import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import com.google.mlkit.vision.barcode.common.Barcode
import com.orange.care.equipment.ui.mlkit.GraphicOverlay
import com.orange.care.equipment.ui.mlkit.VisionProcessorBase

internal class BarcodeFailureListener(
    private val overlay: GraphicOverlay,
    val scanner: VisionProcessorBase<List<@JvmSuppressWildcards Barcode>>
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        overlay.clear()
        // postInvalidate queues the redraw rather than drawing at once, so this works when called
        // off the UI thread.
        overlay.postInvalidate()
        val error = "Failed to process. Error: ${e.localizedMessage}"
        Toast.makeText(
            overlay.context,
            """
            $error
            Cause: ${e.cause}
            """.trimIndent(),
            Toast.LENGTH_SHORT
        ).show()
        e.printStackTrace()
    }
}
