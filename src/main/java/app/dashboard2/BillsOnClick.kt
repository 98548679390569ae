package app.dashboard2

import android.content.Context
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.DashboardContract

/** Opens the link of a dashboard contract's last bill (ContractComposables.BillsSection), for the contract's cid. */
class BillsOnClick(val link: Link, val contract: DashboardContract, val context: Context) : () -> Unit {
    override fun invoke() {
        LinkOpener(link).open(context, contractId = contract.cid)
    }
}
