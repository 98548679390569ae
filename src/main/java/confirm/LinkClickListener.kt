/*
 * Opens a URL through a browser link when clicked. It passes the hosting fragment's context and
 * analytics arguments, read at click time. The push item id argument is supplied for two of those
 * parameters.
 */
package confirm

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class LinkClickListener(
    private val url: String,
    private val fragment: ConfirmFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        LinkOpener(Link(browser = Browser(url))).open(
            fragment.requireContext(),
            fragment.arguments?.getString("bundle_key_analytics_push_content_type"),
            fragment.arguments?.getString("bundle_key_analytics_push_item_id"),
            fragment.arguments?.getString("bundle_key_analytics_push_item_id"),
            fragment.arguments?.getString("bundle_key_analytics_push_item_name"),
        )
    }
}
