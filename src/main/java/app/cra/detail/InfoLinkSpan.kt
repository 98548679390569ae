/*
 * Clickable span that opens a detail link with no tracking data and draws its text bold. Its
 * colour depends on whether the fragment's support row content view is pressed.
 */
package app.cra.detail

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util5.AppUtils
import com.orange.care.conso.model.detailtransaction.DetailTransactionLink
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class InfoLinkSpan(val link: DetailTransactionLink, val fragment: CraDetailFragment) :
    ClickableSpan() {
    override fun onClick(view: View) {
        LinkOpener(link.link).open(fragment.requireContext())
        // Redraws the clicked view so the span is repainted after the tap.
        view.invalidate()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The pressed check reads the support row text view, not the view passed in, so that view
        // must be the one holding this span.
        ds.color = if (fragment.viewBinding.supportRow.tvContent.isPressed) {
            AppUtils.getThemeColor(fragment.requireContext(), R.attr.ob1_color_main1)
        } else {
            AppUtils.getThemeColor(fragment.requireContext(), R.attr.private_ob1_color_text)
        }
        ds.typeface = Typeface.DEFAULT_BOLD
        // Asks the support row text to redraw once the paint is set.
        fragment.viewBinding.supportRow.tvContent.invalidate()
    }

}
