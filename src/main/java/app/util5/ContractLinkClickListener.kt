/*
 * Click handler that opens the given link through LinkOpener. It passes the button's label, the
 * analytics name and the contract's cid along with fixed dashboard analytics strings.
 */
package app.util5

import android.content.Context
import android.view.View
import android.widget.Button
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.portfolio.model.ContractItem

class ContractLinkClickListener(private val link: BasicLink?, private val button: Button,
                                private val analyticsItemName: String?, private val contractItem: ContractItem?,
                                private val context: Context) : (View) -> Unit {

    override fun invoke(view: View) {

        val linkOpener = LinkOpener(link)

        // The label is read at click time, so the button's current text is reported; a null
        // contractItem sends a null contractId.
        val buttonLabel = button.text?.toString()
        val contractCid = contractItem?.cid

        linkOpener.open(
                context,
                "care_dashboard_entrees",
                buttonLabel,
                analyticsItemName,
                "dashboard_accueil",
                contractId = contractCid
        )
    }
}
