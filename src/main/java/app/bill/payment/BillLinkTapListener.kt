/*
 * On click, opens billLink's link with the context of the owning fragment. requireContext throws
 * if that fragment is no longer attached.
 */
package app.bill.payment

import payment.BillZoomFragment
import android.view.View
import com.orange.care.bill.model.bill.zoom.BillLink
import com.orange.care.core.ui.link.LinkOpener

class BillLinkTapListener(val billLink: BillLink, val fragment: BillZoomFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val opener = LinkOpener(billLink.link)
        val context = fragment.requireContext()
        opener.open(context)
    }
}
