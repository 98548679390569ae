/*
 * Two unrelated click behaviors share one listener by storing their arguments in untyped slots,
 * which onClick casts back according to the mode. Only the two public constructors set the mode,
 * and they fill first, second, third and targetView in different orders, so each slot means
 * something different in each mode. Mode 0 picks a link from the identification data based on
 * which radio option is checked. Mode 1 toggles a content section, with an animated height and a
 * rotating arrow.
 */
package app.account.contact

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import app.usage3.HeightUpdateListener
import app.usage3.HideOnAnimationEnd
import app.usage3.UsageDetailFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonList

/**
 * Click listener with two modes: 0 continues the postal address change with the selected option,
 * 1 expands or collapses a section of a usage detail screen.
 */
class AddressOptionClick private constructor(
    private val mode: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val targetView: View) :
    View.OnClickListener {

    /**
     * The fragment goes into third and the second radio list goes into targetView, which matches
     * the casts in the mode 0 branch.
     */
    constructor(
        radioButtonListMove: Ob1RadioButtonList,
        addressModel: IdentificationResponse,
        fragment: AccountEditAddressFragment,
        radioButtonListNotMove: Ob1RadioButtonList) :
        this(0, radioButtonListMove, addressModel, fragment, radioButtonListNotMove)

    /**
     * The slot order differs from the parameter order: content goes to second, container to third
     * and arrow to targetView.
     */
    constructor(
        fragment: UsageDetailFragment,
        arrow: ImageView,
        content: LinearLayout,
        container: View) :
        this(1, fragment, content, container, arrow)

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val radioButtonListMove = first as Ob1RadioButtonList
                val addressModel = second as IdentificationResponse
                val fragment = third as AccountEditAddressFragment
                val radioButtonListNotMove = targetView as Ob1RadioButtonList
                // The move option takes precedence; if neither option is checked, the click does
                // nothing.
                if (radioButtonListMove.checked) {
                    LinkOpener(addressModel.identificationMason?.relocation?.link).open(
                        fragment.requireContext(),
                        "modifier_adresse_postale",
                        "demenager_continuer",
                        "demenager_continuer",
                        "modification_adresse_postale_motif_changement")
                } else if (radioButtonListNotMove.checked) {
                    LinkOpener(addressModel.postalAddressHolder?.addressMason?.modifyAddress?.link).open(
                        fragment.requireContext(),
                        "modifier_adresse_postale",
                        "modifier_adresse_continuer",
                        "modifier_adresse_continuer",
                        "modification_adresse_postale_motif_changement")
                }
            }
            else -> {
                val fragment = first as UsageDetailFragment
                val arrow = targetView as ImageView
                val content = second as LinearLayout
                val container = third as View
                // Captures the state before the click: visible content means this click collapses
                // it.
                val expanded = content.visibility == View.VISIBLE
                arrow.contentDescription = fragment.requireContext().resources
                    .getString(if (expanded) R.string.acc_expanded else R.string.acc_collapsed)
                // The arrow turns to -180 degrees when opening and back to 0 when closing, over
                // 300 ms.
                ViewCompat.animate(arrow).rotation(if (expanded) 0.0f else -180.0f).setDuration(300L)
                if (content.visibility == View.GONE) {
                    arrow.contentDescription = fragment.requireContext().resources.getString(R.string.acc_expanded)
                    content.visibility = View.VISIBLE
                    // Measures the natural height at most as wide as the container's inner width;
                    // for example, a 400 px container with 16 px padding on each side allows at
                    // most 368 px.
                    content.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            container.width - container.paddingLeft - container.paddingRight,
                            View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    // The values run from 0 to the measured height and are passed to
                    // HeightUpdateListener on each frame.
                    val animator = ValueAnimator.ofInt(0, content.measuredHeight)
                    animator.addUpdateListener(HeightUpdateListener(content))
                    animator.start()
                } else {
                    arrow.contentDescription = fragment.requireContext().resources.getString(R.string.acc_collapsed)
                    // Collapsing starts from the current laid-out height rather than a measured
                    // one, and HideOnAnimationEnd is attached for the end of the animation.
                    val animator = ValueAnimator.ofInt(content.height, 0)
                    animator.addUpdateListener(HeightUpdateListener(content))
                    animator.addListener(HideOnAnimationEnd(content))
                    animator.start()
                }
            }
        }
    }
}
