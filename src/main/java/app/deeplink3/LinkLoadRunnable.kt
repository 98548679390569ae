/*
 * Wraps the opening of a Link in a Runnable, using the context of a WebViewFragment at the time
 * run is called.
 */
package app.deeplink3

import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.ui.link.WebViewFragment

class LinkLoadRunnable(private val link: Link, private val fragment: WebViewFragment) : Runnable {
    override fun run(){
        try {
        // requireContext throws IllegalStateException when the fragment is detached, and the catch
        // below swallows that along with any failure from open.
        LinkOpener(link).open(fragment.requireContext(), null, null, null, null, null, null, null)
        } catch (_:Exception) {
            // Failures while opening the link are ignored.
        }
    }
}
