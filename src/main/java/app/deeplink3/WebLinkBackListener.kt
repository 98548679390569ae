/*
 * Handles a back click by stepping back through the web view's history, or by finishing the
 * activity.
 */
package app.deeplink3

import android.app.Activity
import android.view.View
import com.orange.care.core.ui.link.WebViewFragment

class WebLinkBackListener(private val linkView: WebViewFragment, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Going back needs both a visible web view and history to return to; otherwise the
        // activity closes, and a null web view throws.
        if (linkView.webView!!.visibility == View.VISIBLE && linkView.webView!!.canGoBack()) {
            linkView.webView!!.goBack()
        } else {
            activity.finish()
        }
    }
}
