/*
 * Opens the status button's link on click, handing LinkOpener the root view's context, fixed
 * tracking labels and the navigation origin.
 */
package dashboard2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.DashboardButton
import com.orange.care.dashboard.ui.UpdateApplicationActivity
import com.orange.care.portfolio.model.ApplicationStatus

class UpdateButtonClickListener(
    val status: ApplicationStatus,
    val activity: UpdateApplicationActivity,
    val navOrigin: String
)
    : View.OnClickListener {

    override fun onClick(v: View) {
        val link: DashboardButton? = status.button
        // Clicks do nothing when the status carries no button.
        link?.let {
            val linkOpener = LinkOpener(link.link)
            // The three fixed labels and navOrigin are passed in this order.
            linkOpener.open(activity.binding.root.context,
                "onboarding",
                "mettre_a_jour",
                "maj_app",
                navOrigin
            )
        }
    }

}
