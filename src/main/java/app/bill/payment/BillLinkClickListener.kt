/*
 * Opens the link carried by billLink when its view is clicked, using the fragment's context.
 * requireContext throws if the fragment is detached.
 */
package app.bill.payment

import payment.BillZoomFragment
import android.view.View
import com.orange.care.bill.model.bill.zoom.BillLink
import com.orange.care.core.ui.link.LinkOpener

class BillLinkClickListener(val billLink: BillLink, val fragment: BillZoomFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val opener = LinkOpener(billLink.link)
        val context = fragment.requireContext()
        opener.open(context)
    }
}
