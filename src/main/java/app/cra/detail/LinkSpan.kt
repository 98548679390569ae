/*
 * Clickable span for the directory text that opens a detail link with no tracking data. It draws
 * its text bold, and the colour depends on whether the fragment's directory text view is pressed.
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

class LinkSpan(val link: DetailTransactionLink, val fragment: CraDetailFragment) :
    ClickableSpan() {
    override fun onClick(view: View) {
        LinkOpener(link.link).open(fragment.requireContext())
        // Redraws the clicked view so the span is repainted after the tap.
        view.invalidate()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The pressed check reads the directory text view rather than the view passed to the span,
        // so the span belongs only in that view.
        ds.color = if (fragment.viewBinding.annuaireText.isPressed) {
            AppUtils.getThemeColor(fragment.requireContext(), R.attr.ob1_color_main1)
        } else {
            AppUtils.getThemeColor(fragment.requireContext(), R.attr.private_ob1_color_text)
        }
        ds.typeface = Typeface.DEFAULT_BOLD
        fragment.viewBinding.annuaireText.invalidate()
    }

}
