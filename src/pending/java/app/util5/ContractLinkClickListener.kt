package app.util5

import android.content.Context
import android.view.View
import android.widget.Button
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.portfolio.model.ContractItem
import kotlin.jvm.internal.Ref

class ContractLinkClickListener(private val linkRef: Ref.ObjectRef<*>, private val button: Button,
                                private val analyticsItemNameRef: Ref.ObjectRef<*>, private val contractItem: ContractItem?,
                                private val context: Context) : (View) -> Unit {

    override fun invoke(view: View) {

        // The refs are read at click time, so later changes to them apply. A value of any other
        // type throws ClassCastException.
        val linkOpener = LinkOpener(linkRef.element as BasicLink?)

        // Uses the label the button shows at click time.
        val buttonLabel = button.text?.toString()
        val analyticsItemName = analyticsItemNameRef.element as String?
        val contractCid = contractItem?.cid

        linkOpener.open(
                context,
                "care_dashboard_entrees",
                buttonLabel,
                analyticsItemName,
                "dashboard_accueil",
                contractCid = contractCid
        )
    }
}
