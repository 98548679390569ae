/*
 * Opens the legal-mention page in a browser link tied to the fragment's contract id; the URL is
 * read from remote config on each click.
 */
package consumption

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import app.config4.RemoteConfig

class LegalMentionClickListener(
    private val fragment: ConsumptionFragment
) : ((View) -> Unit) {

    override fun invoke(view: View) {
        LinkOpener(Link(
            browser = Browser(url = RemoteConfig.getValue("consumption_legal_mention_url"))
        )).open(fragment.requireActivity(), contractId = fragment.contractId)
    }
}
