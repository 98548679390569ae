/*
 * Opens the programme's link on click, tagged with the fragment's contract id, after giving a
 * webview that has no title the default title from resources.
 */
package app.changemobile

import android.text.TextUtils
import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.pcm.model.Pcm
import com.orange.mysosh.R

class ProgrammeClickListener(
    val pcm: Pcm,
    val fragment: ProgrammeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null or empty title both count as missing, since TextUtils.isEmpty is true for either.
        if (pcm.link!!.webview != null && TextUtils.isEmpty(pcm.link!!.webview!!.title)) {
            pcm.link!!.webview!!.title = fragment.getString(R.string.advantages_programme_webview_default_title)
        }
        LinkOpener(pcm.link).open(fragment.requireContext(), "programme changer de mobile", "catalogue mobile", "changer_de_mobile", contractId = fragment.contractId)
    }
}
