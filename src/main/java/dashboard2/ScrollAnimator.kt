/*
 * Scrolls the model's ScrollState back to the top (offset 300 gives scrollBy(-300)); skipped when
 * unset.
 */
package dashboard2

import androidx.compose.foundation.gestures.scrollBy

suspend fun ScrollAnimator (dashboardModel: DashboardViewModel){
    dashboardModel.scrollAnimation?.let {
        val scrollY = 0 - it.value
        it.scrollBy(scrollY.toFloat())
    }
}
