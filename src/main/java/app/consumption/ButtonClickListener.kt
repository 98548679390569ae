/*
 * Handles a click on a bundle content button. If its ButtonElement has a link, the listener opens
 * it through LinkOpener with source as navFrom; otherwise the click does nothing.
 */
package app.consumption

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.orange.care.conso.model.ButtonElement
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class ButtonClickListener(val context: Context, val buttonElement: ButtonElement, val source: String?) : View.OnClickListener {
    override fun onClick(v: View?) {
        var link = buttonElement.link
        if (link != null) {
            // Gives a webview link with an empty title a reload title as fallback.
            if (link.webview != null && TextUtils.isEmpty(link.webview!!.title)) {
                link.setTitle(context.resources.getString(R.string.reload))
            }
            LinkOpener(link).open(context, null, null, null, null, navFrom = source)
        }
    }
}
