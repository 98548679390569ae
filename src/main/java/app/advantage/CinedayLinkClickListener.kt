/*
 * Opens the fragment's link on click through LinkOpener, passing the launch label's current text
 * along with fixed tracking names. The fragment's view must exist, since launchTextView is
 * dereferenced with !!.
 */
package app.advantage

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class CinedayLinkClickListener(val link: Link, val fragment: CinedayAdvantageScreen.CinedayAdvantageFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        LinkOpener(link).open(
            fragment.requireContext(), "orange_cineday", fragment.launchTextView!!.text.toString(), "orange_cineday", null
        )
    }
}
