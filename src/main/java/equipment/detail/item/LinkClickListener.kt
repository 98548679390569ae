package equipment.detail.item

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class LinkClickListener(
        private val link: Link,
        private val owner: DashboardStatusPresenter
) : (View) -> Unit {

    override fun invoke(v: View) {
        // The presenter's contractId is passed as the contract id.
        LinkOpener(link).open(owner.fragment.requireContext(), contractId = owner.contractId)
    }
}
