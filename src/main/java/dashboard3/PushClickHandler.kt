/*
 * Turns a View click into a call to onPushClick with the context and push captured at
 * construction.
 */
package dashboard3

import android.content.Context
import android.view.View
import com.orange.care.dashboard.model.DashboardPush

internal class PushClickHandler(private val context: Context, private val push: DashboardPush) : (View) -> Unit {
    override fun invoke(view: View) {
        onPushClick(this.context, this.push)
    }
}
