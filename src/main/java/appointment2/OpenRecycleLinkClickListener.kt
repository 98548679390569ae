/*
 * Opens the recycling link from the success banner, reading its URL from a string resource and
 * opening it with LinkOpener through the fragment's context, which requires the fragment to be
 * attached.
 */
package appointment2

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

/**
 * Click on Recycle link
 */
class OpenRecycleLinkClickListener(
    private val fragment: AppointmentSummaryFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        val link = Link(browser = Browser(fragment.requireContext().getString(R.string.appointment_success_banner_recycle_link_url)))
        LinkOpener(link).open(fragment.requireContext())
    }
}
