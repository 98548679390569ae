/*
 * Reloads the fragment's current URL when the toolbar view is clicked, and then replaces the
 * toolbar's navigation handler.
 */
package app.deeplink3

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.zenlania.scheduling.DaysClickListener
import com.orange.care.core.ui.link.WebViewFragment

class ToolbarLinkClickListener(
    private val link: WebViewFragment,
    private val toolbar: Toolbar,
    private val activity: Activity
) : View.OnClickListener {

    /**
     * clearHistoryPending is set before loadUrl starts the load; the three !! calls throw if the
     * client, the web view or the URL is null.
     */
    override fun onClick(v: View) {
        link.webViewClient!!.clearHistoryPending = true
        link.webView!!.loadUrl(link.url!!)
        // The listener is installed from the first click onward, so the navigation icon behaves
        // differently after this view has been clicked.
        toolbar.setNavigationOnClickListener(DaysClickListener(activity, 1))
    }
}
