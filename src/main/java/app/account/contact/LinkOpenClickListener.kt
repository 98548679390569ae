/*
 * Click listener that opens the link held by a LinkMasonControl through LinkOpener, using the
 * given AccountFragment's context.
 */
package app.account.contact

import android.view.View
import com.orange.care.account.ui.account.AccountFragment
import com.orange.care.core.model.LinkMasonControl
import com.orange.care.core.ui.link.LinkOpener

internal class LinkOpenClickListener(
        val link: LinkMasonControl,
        val fragment: AccountFragment
) : (View) -> Unit {
    override fun invoke(p1: View) {
        LinkOpener(link.link).open(fragment.requireContext())
    }
}
