/*
 * Click handler for a bill row: builds a catalog link from "param-f" and the bill's cid, then
 * opens it with the bill's section title and title, using the adapter fragment's context, which
 * throws if detached.
 */
package communication.preferences.ui2

import android.view.View

import com.orange.care.compref.model.Bill
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener

class BillClickListener(private val bill: Bill,
                        private val viewHolder: BillViewHolder
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val link = LinkCatalog.createLink("param-f", bill.cid)
        LinkOpener(link).open(
            viewHolder.adapter.fragment.requireContext(),
            bill.sectionTitle,
            bill.title,
            bill.title,
            "preferences_de_communication",
            contractId = bill.cid
        )
    }
}
