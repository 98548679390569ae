/*
 * Wraps a link as a View-to-Unit function, so a click callback of that shape opens the link
 * through LinkOpener with the held activity.
 */
package app.consumption

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class LinkViewFunction(val link: Link, context: FragmentActivity) : Function1<View, Unit> {
    val context: Context = context

    override fun invoke(p1: View) {
        LinkOpener(link).open(context)
    }
}
