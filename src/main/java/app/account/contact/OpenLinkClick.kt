/*
 * A click handler that opens the link of a TitleDescriptionLinkMasonControl with the
 * AccountFragment's context; it ignores the clicked view, so one instance can serve any view.
 */
package app.account.contact

import android.view.View
import com.orange.care.account.ui.account.AccountFragment
import com.orange.care.core.model.TitleDescriptionLinkMasonControl
import com.orange.care.core.ui.link.LinkOpener
import kotlin.jvm.functions.Function1

internal class OpenLinkClick(
    private val linkControl: TitleDescriptionLinkMasonControl, private val fragment: AccountFragment) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        LinkOpener(linkControl.link).open(fragment.requireContext())
    }
}
