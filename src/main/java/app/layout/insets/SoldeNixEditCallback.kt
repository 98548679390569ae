/*
 * Serves as one callback for two unrelated uses, picked by kind. Kind 0 places a Placeable at the
 * origin of its placement scope. Any other kind drives SoldeNixTypeFragment from a Resource:
 * Loading hides the content; Success inflates the selection layout once and then shows one radio
 * for each eligible MeanProcess, checking the one held in the cached ibanFormState; Failure shows
 * a generic error only if the form was never inflated. The fragment fields (mainLayout, the three
 * radios, the buttons) are shared state that later Success calls reuse.
 */
package app.layout.insets

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.ui.layout.Placeable
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import payment.ui.BackClickListener
import payment.ui.SoldeNixEditActivity
import payment.ui.SoldeNixTypeFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import app.appointment.model.ApiResult2 as Resource
import payment.cache.SoldeNixCache

/**
 * kind 0 treats target as a Placeable and p1 as its placement scope; any other kind treats target as the
 * fragment and p1 as a Resource.
 */
class SoldeNixEditCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any> {

    /**
     * Each branch that returns gives back Unit.
     */
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val placeable = target as Placeable
                // Placed at offset 0, mirrored for right-to-left parents.
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                Unit
            }

            else -> {
                val fragment = target as SoldeNixTypeFragment
                // The loading state calls setContentShown with false, so the previous content
                // stays out of view until a Success or Failure arrives.
                if (p1 is Resource.Loading) {
                    fragment.setContentShown(false, true)
                } else if (p1 is Resource.Success<*>) {
                    // The data may be null, and then, like a null eligibility, the radio block
                    // below is skipped and setContentShown(true, true) is not called on this path.
                    val contractData = p1.data as SoldeNixContract?
                    if (fragment.mainLayout == null) {
                        fragment.setContentView(R.layout.payment_mean_edit_filter_type_fragment)
                        val view2 = fragment.contentView
                        fragment.mainLayout =
                            view2.findViewById<LinearLayout>(R.id.payment_mean_edit_filter_type_fragment_ll_main)
                        fragment.validateButton = view2.findViewById<Button>(R.id.bt_validate)
                        fragment.cancelButton = view2.findViewById<Button>(R.id.bt_cancel)
                        // One listener instance is shared by all three radios.
                        val onSelectionListener = fragment.TypeClickListener()
                        fragment.prelevementRadio =
                            fragment.contentView.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_filter_type_fragment_orb_prelevement)
                        fragment.nonDomicilieRadio =
                            fragment.contentView.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_filter_type_fragment_orb_nonDomicilie)
                        fragment.tipRadio =
                            fragment.contentView.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_filter_type_fragment_orb_tip)
                        fragment.prelevementRadio!!.setOnClickListener(onSelectionListener)
                        fragment.nonDomicilieRadio!!.setOnClickListener(onSelectionListener)
                        fragment.tipRadio!!.setOnClickListener(onSelectionListener)
                        // Validate needs the host activity to be SoldeNixEditActivity, or the cast
                        // throws when it is clicked.
                        fragment.validateButton!!.setOnClickListener { (fragment.activity as SoldeNixEditActivity).startEditFlow() }
                        fragment.cancelButton!!.setOnClickListener(BackClickListener(fragment))
                    }
                    // The three sections run in order, and a section that matches the cached
                    // process clears the other two radios. Example: eligibility {PRELEVEMENT, TIP}
                    // with process TIP leaves direct debit unchecked and checks TIP. With process
                    // UNKNOWN, direct debit is checked. With process NON_DOMICILIE that is not
                    // eligible, no checked state changes.
                    if (contractData?.eligibility != null) {
                        val eligibility = contractData.eligibility!!
                        val prelevement = MeanProcess.PRELEVEMENT
                        if (eligibility.contains(prelevement)) {
                            fragment.prelevementRadio!!.visibility = View.VISIBLE
                            val contractData2 = SoldeNixCache.getManager(fragment.contractId).ibanFormState
                            // Direct debit is preselected when chosen or when nothing is known yet
                            if (contractData2?.process === prelevement ||
                                SoldeNixCache.getManager(fragment.contractId).ibanFormState?.process === MeanProcess.UNKNOWN
                            ) {
                                fragment.prelevementRadio!!.checked = true
                                fragment.nonDomicilieRadio!!.checked = false
                                fragment.tipRadio!!.checked = false
                            }
                        } else {
                            // GONE removes an ineligible radio from the layout, not just from
                            // view.
                            fragment.prelevementRadio!!.visibility = View.GONE
                        }
                        val eligibility2 = contractData.eligibility!!
                        val nonDomicilie = MeanProcess.NON_DOMICILIE
                        if (eligibility2.contains(nonDomicilie)) {
                            fragment.nonDomicilieRadio!!.visibility = View.VISIBLE
                            val contractData3 = SoldeNixCache.getManager(fragment.contractId).ibanFormState
                            // Only an exact match on the cached process checks this radio; there
                            // is no fallback for UNKNOWN here.
                            if (contractData3?.process === nonDomicilie) {
                                fragment.prelevementRadio!!.checked = false
                                fragment.nonDomicilieRadio!!.checked = true
                                fragment.tipRadio!!.checked = false
                            }
                        } else {
                            fragment.nonDomicilieRadio!!.visibility = View.GONE
                        }
                        val eligibility3 = contractData.eligibility!!
                        val tip = MeanProcess.TIP
                        if (eligibility3.contains(tip)) {
                            fragment.tipRadio!!.visibility = View.VISIBLE
                            val contractData4 = SoldeNixCache.getManager(fragment.contractId).ibanFormState
                            if (contractData4?.process === tip) {
                                fragment.prelevementRadio!!.checked = false
                                fragment.nonDomicilieRadio!!.checked = false
                                fragment.tipRadio!!.checked = true
                            }
                        } else {
                            fragment.tipRadio!!.visibility = View.GONE
                        }
                        fragment.setContentShown(true, true)
                    }
                } else if (p1 is Resource.Failure) {
                    p1.cause.message
                    // The generic error replaces the content only before the edit layout has ever
                    // been inflated. A failure after a success shows the existing form again.
                    if (fragment.mainLayout == null) {
                        fragment.setContentView(R.layout.fragment_generic_error)
                        fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                            .apply {
                                setTitleOrGenericMessage(null)
                                setDescriptionOrGenericMessage(null)
                            }
                    }
                    // On failure, content is shown in both cases, either the generic error or the
                    // existing form.
                    fragment.setContentShown(true, true)
                } else {
                    // Any other p1, including null, throws.
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
