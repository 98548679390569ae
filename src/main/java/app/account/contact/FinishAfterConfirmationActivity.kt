/*
 * Base activity whose back press finishes it once isFinishRequested is set; otherwise the
 * inherited back handling runs.
 */
package app.account.contact

import com.orange.care.core.ui.SinglePaneActivity

abstract class FinishAfterConfirmationActivity : SinglePaneActivity() {
    var isFinishRequested = false

    override fun backPressed() {
        if (isFinishRequested) {
            finish()
        } else {
            super.backPressed()
        }
    }
}
