/*
 * Back-click handler that pops the current step off stepHistory, releases the camera and shows the
 * step that is now last; the history needs two or more entries.
 */
package app.install

import android.view.View

class BackStepClickHandler(
    private val fragment: InstallStepFragment):Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.stepHistory.removeAt(fragment.stepHistory.lastIndex)

        fragment.stepHistory.last().toString()

        fragment.releaseCamera()
        fragment.goToStep(fragment.stepHistory.last())
    }
}
