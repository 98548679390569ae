/*
 * Clickable span for the usage control text. It opens a detail link with tracking data for the
 * control your usage action and draws itself bold. Its colour follows the pressed state of the
 * fragment's usage control text view.
 */
package app.cra.detail

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util5.AppUtils
import com.orange.care.conso.model.detailtransaction.DetailTransactionLink
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class UsageLinkSpan(val link: DetailTransactionLink, val fragment: CraDetailFragment, val response: TransactionDetailResponse) :
    ClickableSpan() {
    override fun onClick(view: View) {
        // Unlike the plain spans, this opening carries tracking data. The label is derived from
        // the response's transaction type, and the fragment's transaction type is sent as the
        // contract id.
        LinkOpener(link.link)
            .open(
                context = fragment.requireContext(),
                category = "suivi_conso",
                action = "maitrisez_vos_usages",
                detail = "maitrisez_vos_usages",
                label = CraDetailFragment.detailResourceFor(response.transactionType),
                contractId = fragment.transactionType
            )
        // Redraws the clicked view after opening so the span is repainted.
        view.invalidate()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Pressed state is read from the usage control text view, so the span should sit in that
        // view for the colour to follow touches.
        ds.color = if (fragment.viewBinding.usageControlText.isPressed) {
            AppUtils.getThemeColor(fragment.requireContext(), R.attr.ob1_color_main1)
        } else {
            AppUtils.getThemeColor(fragment.requireContext(), R.attr.private_ob1_color_text)
        }
        ds.typeface = Typeface.DEFAULT_BOLD
        fragment.viewBinding.usageControlText.invalidate()
    }
}
