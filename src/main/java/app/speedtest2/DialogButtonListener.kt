package app.speedtest2

import android.content.DialogInterface
import com.orange.labs.speedtestui.ui.TestResultFragment

/**
 * Dialog button callback: notifies the fragment's listener with the test result.
 */
class DialogButtonListener(
    val owner: TestResultFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Requires the fragment's listener to be set; a null listener throws NullPointerException.
        owner.listener!!.onResultSelected(owner.testResult)
    }
}
