package callbacks

import android.view.View
import app.install.InstallStepFragment

/**
 * Retry button of an install error screen. Kind 1 (wrong QR code): opens the QR scanner again so
 * the user can scan the right code. Other kinds do nothing.
 */
class ErrorRetryListener(private val fragment: InstallStepFragment, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            1 -> fragment.goToStep("STEP_SCAN_QR")
        }
    }
}
