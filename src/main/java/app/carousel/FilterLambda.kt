/*
 * Function object whose behaviour is picked by kind. Kind 0 casts its argument to a semantics
 * receiver and returns Unit. Any other kind returns true unless the push's category is
 * entertainment.
 */
package app.carousel

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardPush

class FilterLambda(private val kind: Int) : (Any) -> Any {
    override fun invoke(target: Any): Any {
        return when (kind) {
            0 -> {
                target as SemanticsPropertyReceiver
                Unit
            }
            else -> {
                // The cast throws ClassCastException if the argument is not a DashboardPush.
                val push = target as DashboardPush
                push.category != DashboardCategory.entertainment
            }
        }
    }
}
