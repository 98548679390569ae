/*
 * Click listener that opens the push's link from the consumption screen, tagged with fixed
 * tracking labels and the screen's contract id.
 */
package consumption

import android.view.View
import com.orange.care.conso.model.PushRLH
import com.orange.care.core.ui.link.LinkOpener

class DetailsLinkClickListener(
    private val pushRLH: PushRLH,
    private val fragment: ConsumptionFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        LinkOpener(pushRLH.link).open(fragment.requireContext(), "push_rlh", "en_savoir_plus", "suivi_conso", null, contractId = fragment.contractId)
    }
}
