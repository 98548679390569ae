/*
 * Back button handler on the modification screen. It tracks the tap, using the button text as both
 * action and label, then calls backPressed on the host activity, which must be a BaseActivity or
 * the cast throws.
 */
package aster.ui

import android.view.View
import android.widget.Button
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BaseActivity

class BackPressClickAction(private val fragment: AsterModificationFragment, val button: Button) : (View) -> Unit {
    override fun invoke(it: View) {
        AnalyticsTracker.track(432,
                "bloc_usages_${fragment.category?.name}_${AnalyticsTracker.idSegment(fragment.equipment?.id)}",
                button.text.toString(),
                "modifier_vos_autorisations_${fragment.category?.name}_${AnalyticsTracker.idSegment(fragment.equipment?.id)}",
                button.text.toString(),
                fragment.contractId, null, null
        )
        (fragment.requireActivity() as BaseActivity).backPressed()
    }
}
