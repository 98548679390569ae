/*
 * On click, makes the fragment's watch list item visible, then passes the response's SIM type, the
 * held link and two tracking labels to openRenewalLink.
 */
package app.simchange

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.equipment.model.HpSimResponse

class WatchActivationClickListener(
    @JvmField val fragment: SimChangeFragment,
    @JvmField val simResponse: HpSimResponse,
    @JvmField val link: Link
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.binding.simChangeFragmentWatchGListItem.visibility = View.VISIBLE
        fragment.openRenewalLink(simResponse.simType, link, "lien_activer_esim_montre",
            "activer_esim_montre")
    }
}
