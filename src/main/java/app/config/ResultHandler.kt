/*
 * Adapts a result callback that ignores its result: kind 0 counts down a latch, and any other kind
 * finishes the popup's activity.
 */
package app.config

import aster.ui.AsterPopupFragment
import java.util.concurrent.CountDownLatch

internal class ResultHandler(private val target: Any?, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> (target as CountDownLatch).countDown()
            else -> (target as AsterPopupFragment).activity?.finish()
        }
    }
}
