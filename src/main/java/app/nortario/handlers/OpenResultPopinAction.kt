/*
 * On click, logs the popin-opening event with the fixed com_etranger_active label and the
 * fragment's resultTag and targetKey. It then shows a ResultInfoDialogFragment through the parent
 * fragment manager.
 */
package app.nortario.handlers

import analytics4.AnalyticsTracker
import android.view.View
import com.orange.care.o2.ui.o2.nortario.NortarioFragment

internal class OpenResultPopinAction(private val activity: NortarioFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        AnalyticsTracker.trackEvent(
            432, "ouverture_popin",
            "com_etranger_active", activity.resultTag, "nr",
            activity.targetKey, null, null
        )
        ResultInfoDialogFragment().show(activity.parentFragmentManager, "O2GlobeTrotterResultFragment")
    }
}
